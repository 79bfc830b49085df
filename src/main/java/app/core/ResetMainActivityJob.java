/*
 * Coroutine body: m() first calls the static MainActivity.clearDownloadFiles(), then
 * openNextScreen() on the held activity, and returns L5.h_2.a. i() builds a fresh instance through
 * j() and runs m() on it without suspending.
 */
package app.core;

import com.evleria.MainActivity;

public final class ResetMainActivityJob extends Q5.h_2 implements W5.p_2 {
    public final MainActivity activity;

    public ResetMainActivityJob(MainActivity mainActivity, O5.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        g6.t_2 coroutineScope = (g6.t_2) scope;
        ResetMainActivityJob job = (ResetMainActivityJob) j((O5.d_2) continuation, coroutineScope);
        L5.h_2 unit = L5.h_2.a;
        job.m(unit);
        return unit;
    }

    @Override
    public final O5.d_2 j(O5.d_2 continuation, Object value) {
        return new ResetMainActivityJob(this.activity, continuation);
    }

    @Override
    public final Object m(Object result) {
        C1.i_2.B(result);
        MainActivity.clearDownloadFiles();
        this.activity.openNextScreen();
        return L5.h_2.a;
    }
}
