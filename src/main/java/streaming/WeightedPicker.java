/*
 * Chooses one ServerEntry from a list. filterAvailable drops entries whose location or priority is
 * still in the two exclusion maps. select then takes the leading run of entries sharing the first
 * entry's priority and draws one of them by weight. The draw is cached per run of (location,
 * weight) pairs, so the same run yields the same entry until its makeup changes.
 */
package streaming;

import android.os.SystemClock;
import android.util.Pair;

import collect.IterableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import manifest.ServerEntry;

import ordering.KeyComparator;

/**
 * Weighted random picker over server entries.
 * Tracks temporary exclusions by location and by priority.
 */
public final class WeightedPicker {

	/**
	 * Both exclusion maps hold a Long expiry time that is compared against elapsedRealtime. The
	 * first map is keyed by location and the second by priority.
	 */
	public final HashMap blockedUntilById;
	public final HashMap blockedUntilByUrl;
	public final Random random;
	public final HashMap selectionCache;

	public WeightedPicker() {
		Random random = new Random();
		HashMap selectionCache = new HashMap();
		this.selectionCache = selectionCache;
		this.random = random;
		this.blockedUntilById = new HashMap();
		this.blockedUntilByUrl = new HashMap();
	}

	/**
	 * Removes entries whose exclusion time has passed.
	 */
	public static void removeExpired(long now, HashMap map) {
		ArrayList expiredKeys = new ArrayList();
		Iterator iterator = map.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if ((Long) entry.getValue() <= now) {
				expiredKeys.add(entry.getKey());
			}
		}

		// Removing after the scan avoids changing the map while iterating it; an expiry equal to
		// now already counts as passed.
		for (int i = 0; i < expiredKeys.size(); ++i) {
			map.remove(expiredKeys.get(i));
		}
	}

	/**
	 * Returns the entries whose location and priority are not currently excluded.
	 */
	public ArrayList filterAvailable(List addresses) {
		long now = SystemClock.elapsedRealtime();
		removeExpired(now, this.blockedUntilById);
		removeExpired(now, this.blockedUntilByUrl);

		ArrayList available = new ArrayList();
		for (int i = 0; i < addresses.size(); ++i) {
			ServerEntry address = (ServerEntry) addresses.get(i);
			if (!this.blockedUntilById.containsKey(address.location)
					&& !this.blockedUntilByUrl.containsKey(address.priority)) {
				available.add(address);
			}
		}

		return available;
	}

	/**
	 * Picks an available entry; among the entries sharing the first priority,
	 * one is chosen at random by weight and remembered for that set of entries.
	 */
	public ServerEntry select(List<ServerEntry> addresses) {
		ArrayList available = this.filterAvailable(addresses);

		if (available.size() < 2) {
			return (ServerEntry) IterableUtils.firstOrDefault(available, null);
		}

		Collections.sort(available, new KeyComparator(1));

		ArrayList sortedSlots = new ArrayList();
		int priority = ((ServerEntry) available.get(0)).priority;
		int i = 0;
		while (i < available.size()) {
			ServerEntry address = (ServerEntry) available.get(i);
			if (priority == address.priority) {
				sortedSlots.add(new Pair(address.location, address.weight));
				i++;
			} else {
				// A run of only one entry is returned directly, without a draw or caching.
				if (sortedSlots.size() == 1) {
					return (ServerEntry) available.get(0);
				}
				break;
			}
		}

		ServerEntry cached = (ServerEntry) this.selectionCache.get(sortedSlots);
		if (cached == null) {
			List subAvailable = available.subList(0, sortedSlots.size());
			int totalWeight = 0;

			for (int w = 0; w < subAvailable.size(); ++w) {
				totalWeight += ((ServerEntry) subAvailable.get(w)).weight;
			}

			// nextInt needs a positive total, so a run whose weights are all zero would throw.
			// With weights 3 and 1 the total is 4: draws 0 to 2 fall below prefix sum 3 and pick
			// the first entry, and draw 3 picks the second.
			int selection = this.random.nextInt(totalWeight);
			i = 0;
			cached = null;
			int prefixSum = 0;

			while (true) {
				if (i < subAvailable.size()) {
					cached = (ServerEntry) subAvailable.get(i);
					prefixSum += cached.weight;
					if (selection < prefixSum) {
						break;
					}
					i++;
					continue;
				}
				// Reached only if no prefix sum exceeds the draw, in which case the last entry of
				// the run is used.
				cached = (ServerEntry) IterableUtils.last(subAvailable);
				break;
			}

			this.selectionCache.put(sortedSlots, cached);
		}

		return cached;
	}
}
