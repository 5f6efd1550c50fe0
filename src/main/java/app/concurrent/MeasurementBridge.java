/*
 * Implements the zzlk interface by forwarding each call to the wrapped zzfb delegate, passing
 * arguments and return values through unchanged. The method names differ between the two sides, so
 * this class alone holds the mapping; for example, zzh() returns delegate.zzA() and zzl() returns
 * delegate.zzz(). It keeps no state besides the delegate.
 */
package app.concurrent;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzfb;
import com.google.android.gms.measurement.internal.zzjp;
import com.google.android.gms.measurement.internal.zzjq;
import com.google.android.gms.measurement.internal.zzlk;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzlk {
    /**
     * Every method reads this single field, so all behaviour comes from whichever delegate was
     * passed in.
     */
    public final zzfb delegate;

    public MeasurementBridge(zzfb delegate) {
        this.delegate = delegate;
    }

    @Override
    public void zza(String name, String parameterName, Bundle parameter) {
        delegate.zzi(name, parameterName, parameter);
    }

    @Override
    public void zzb(String name, String parameterName, Bundle parameter, long expected) {
        delegate.zzj(name, parameterName, parameter, expected);
    }

    /**
     * The Map is returned directly from the delegate, and this method makes no copy of it.
     */
    @Override
    public Map zzd(String name, String parameterName, boolean tested) {
        return delegate.zzC(name, parameterName, tested);
    }

    @Override
    public void zze(zzjp source) {
        delegate.zzd(source);
    }

    @Override
    public void zzf(zzjq source) {
        delegate.zzf(source);
    }

    @Override
    public void zzg(zzjq source) {
        delegate.zzg(source);
    }

    @Override
    public String zzh() {
        return delegate.zzA();
    }

    @Override
    public String zzi() {
        return delegate.zzB();
    }

    @Override
    public String zzj() {
        return delegate.zzy();
    }

    @Override
    public String zzk() {
        return delegate.zzx();
    }

    @Override
    public long zzl() {
        return delegate.zzz();
    }

    @Override
    public void zzm(String name) {
        delegate.zzu(name);
    }

    @Override
    public void zzn(String name) {
        delegate.zzv(name);
    }

    @Override
    public void zzo(Bundle key) {
        delegate.zzl(key);
    }

    @Override
    public void zzp(String name, String parameterName, Bundle tested) {
        delegate.zzm(name, parameterName, tested);
    }

    @Override
    public List zzq(String name, String parameterName) {
        // The List is likewise handed back exactly as the delegate returns it.
        return delegate.zzn(name, parameterName);
    }

    @Override
    public int zzr(String name) {
        return delegate.zzF(name);
    }

    /**
     * The int is passed straight to zzJ, and its Object result is returned uncast.
     */
    @Override
    public Object zzx(int item) {
        return delegate.zzJ(item);
    }
}
