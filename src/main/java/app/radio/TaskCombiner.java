package app.radio;

import com.evleria.ostalo.ServisPlayer;
import com.google.android.gms.internal.measurement.C1_2;

import java.util.List;

import o0.F_2;
import I4.A_2;
import I4.h_2;
import I4.v_2;

/**
 * TaskCombiner — ako nekoj stavci liste nedostaje vrednost, vraća future koji
 * odmah ne uspeva sa UnsupportedOperationException; inače prosleđuje celu listu.
 */
public final class TaskCombiner {

    public final ServisPlayer player;

    public TaskCombiner(ServisPlayer player) {
        this.player = player;
    }

    /**
     * The first task whose b is null fails the whole call at once and nothing is combined. An
     * empty list has no such task and goes straight to C1_2.m.
     */
    public static A_2 whenAllOrFail(List tasks) {
        for (F_2 task : (List<F_2>) tasks) {
            if (task.b == null) {
                UnsupportedOperationException e = new UnsupportedOperationException();
                h_2 task2 = new v_2();
                task2.n(e);
                return task2;
            }
        }
        return C1_2.m(tasks);
    }
}
