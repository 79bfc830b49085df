package androidx.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import core.Unit;
import functions.Producer;
import internal.AppIntrinsics;
import internal.BaseLambda;

public final class k extends BaseLambda implements Producer {
    public final int E;
    public final ComponentActivity F;

    public k(ComponentActivity componentActivity, int kind) {
        super(0);
        this.E = kind;
        this.F = componentActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.E) {
            case 0:
                ComponentActivity activity = this.F;
                activity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                ComponentActivity reportingActivity = this.F;
                return new u_2(reportingActivity.I, new k(reportingActivity, 0));
            default:
                final ComponentActivity hostActivity = this.F;
                final B_2 dispatcher = new B_2(new c_2(hostActivity, 1));
                if (Build.VERSION.SDK_INT >= 33) {
                    // The observer has to be registered on the main thread.
                    if (!AppIntrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        // Off the main thread the registration is posted through l_2 kind 0, which
                        // makes the same D.a call. The dispatcher is returned before that posted
                        // task runs, so a caller cannot assume the observer is already attached.
                        new Handler(Looper.getMainLooper()).post(new l_2(0, hostActivity, dispatcher));
                    } else {
                        hostActivity.D.a(new g(dispatcher, hostActivity));
                    }
                }
                return dispatcher;
        }
    }
}
