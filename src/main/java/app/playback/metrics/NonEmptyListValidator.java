/*
 * Accepts a list only when it holds at least one element, whatever the mode. It also acts as an
 * extractor factory that returns a single ConfiguredExtractor, built from the default parser
 * factory and 16, and as a listener event that delivers nothing.
 */
package app.playback.metrics;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

import extractor.TaskHolder;

public final class NonEmptyListValidator implements events.ListenerList.Event,
        ListValidator,
        extractor.ExtractorFactory {

    public final int mode;

    public NonEmptyListValidator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean isValid(List list) {
        switch (mode) {
            case 0:
                // Both branches apply the same rule: an empty list fails, and one element passes.
                return list.size() >= 1;
            default:
                return list.size() >= 1;
        }
    }

    @Override
    public TaskHolder[] createExtractors() {
        return new TaskHolder[] {
                new formats.ConfiguredExtractor(parsing.Parser.Factory.DEFAULT, 16),
        };
    }

    @Override
    public void invoke(Object listener) {
        // Nothing to deliver to the listener.
    }

    /**
     * Both arguments are ignored and mode is set to 0.
     */
    public NonEmptyListValidator(PlaybackEventListener.EventContext eventContext, String value) {
        mode = 0;
    }
}
