package app.core;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.evleria.GlavniActivity;

/**
 * One callback type serves several observers. The mode, fixed at construction, picks the branch,
 * and every branch returns the shared L5.h_2.a value. Modes 7 and above, and any negative mode,
 * all fall into the default branch.
 */
public final class GlavniStateCallback implements W5.l_2 {
    public final int mode;
    public final GlavniActivity activity;

    public GlavniStateCallback(GlavniActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object a(Object obj) {
        int mode = this.mode;
        L5.h_2 unit = L5.h_2.a;
        GlavniActivity activity = this.activity;
        switch (mode) {
            case 0:
                Boolean isDataSubscribed = (Boolean) obj;
                int defaultIndex = GlavniActivity.DEFAULT_INDEX;
                // Null and false both leave everything unchanged. Only true writes the flag and
                // rebuilds the activity.
                if (isDataSubscribed != null && isDataSubscribed) {
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the flag is already readable when the activity is rebuilt below.
                    SharedPreferences.Editor edit = A2.AppServices.getPrefs().preferences.edit();
                    edit.putBoolean("d_u", true);
                    edit.apply();
                    // The shared instance is created on first use and stored back, so later
                    // callers get the same object.
                    A2.SubscriptionViewModel companion = A2.SubscriptionViewModel.instance;
                    if (companion == null) {
                        companion = new A2.SubscriptionViewModel();
                    }
                    A2.SubscriptionViewModel.instance = companion;
                    companion.historyState.f(Boolean.FALSE);
                    // This runs last so the rebuilt activity starts with the preference and the
                    // reset state already in place.
                    activity.recreate();
                }
                return unit;
            case 1:
                Integer num = (Integer) obj;
                if (num != null) {
                    int defaultIndex1 = GlavniActivity.DEFAULT_INDEX;
                    // Only a positive value is stored. Zero, negative and null hide the label but
                    // leave pendingCount at its last positive value.
                    if (num.intValue() > 0) {
                        activity.pendingCount = num;
                        y2.ActivityBinding activityBinding = activity.binding;
                        // X5.h_2.h is expected not to return. If it does, "throw null" raises a
                        // NullPointerException, so no branch ever goes on with a null binding.
                        if (activityBinding == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding.bitrateInfo.setVisibility(0);
                    } else {
                        y2.ActivityBinding activityBinding2 = activity.binding;
                        if (activityBinding2 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding2.bitrateInfo.setVisibility(8);
                    }
                } else {
                    y2.ActivityBinding activityBinding3 = activity.binding;
                    if (activityBinding3 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding3.bitrateInfo.setVisibility(8);
                }
                return unit;
            case 2:
                String str = (String) obj;
                // A null text falls back to the translated default line.
                if (str != null) {
                    y2.ActivityBinding activityBinding4 = activity.binding;
                    if (activityBinding4 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding4.nowPlayingText.setText(str);
                } else {
                    y2.ActivityBinding activityBinding5 = activity.binding;
                    if (activityBinding5 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding5.nowPlayingText.setText(A2.AppServices.getTranslationDatabase().translate("slusate_radio_uzivo"));
                }
                y2.ActivityBinding activityBinding6 = activity.binding;
                if (activityBinding6 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                // Marquee settings are applied again on every update, including for the fallback
                // text.
                activityBinding6.nowPlayingText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                y2.ActivityBinding activityBinding7 = activity.binding;
                if (activityBinding7 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                // A limit of -1 repeats the marquee without end.
                activityBinding7.nowPlayingText.setMarqueeRepeatLimit(-1);
                y2.ActivityBinding activityBinding8 = activity.binding;
                if (activityBinding8 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                activityBinding8.nowPlayingText.setHorizontallyScrolling(true);
                y2.ActivityBinding activityBinding9 = activity.binding;
                if (activityBinding9 == null) {
                    X5.h_2.h("binding");
                    throw null;
                }
                // A TextView only scrolls its marquee while it is selected, so this line starts
                // the animation.
                activityBinding9.nowPlayingText.setSelected(true);
                return unit;
            case 3:
                Boolean isShowingPause = (Boolean) obj;
                int defaultIndex2 = GlavniActivity.DEFAULT_INDEX;
                // Null leaves both buttons as they are.
                if (isShowingPause != null) {
                    if (isShowingPause.booleanValue()) {
                        y2.ActivityBinding activityBinding10 = activity.binding;
                        if (activityBinding10 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        // INVISIBLE (4) rather than GONE keeps the button's space in the layout
                        // while play and stop swap.
                        activityBinding10.playButton.setVisibility(4);
                        y2.ActivityBinding activityBinding11 = activity.binding;
                        if (activityBinding11 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding11.stopButton.setVisibility(0);
                    } else {
                        y2.ActivityBinding activityBinding12 = activity.binding;
                        if (activityBinding12 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding12.playButton.setVisibility(0);
                        y2.ActivityBinding activityBinding13 = activity.binding;
                        if (activityBinding13 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        activityBinding13.stopButton.setVisibility(4);
                        y2.ActivityBinding activityBinding14 = activity.binding;
                        if (activityBinding14 == null) {
                            X5.h_2.h("binding");
                            throw null;
                        }
                        // Leaving the playing state always hides the bitrate label, whatever count
                        // is stored.
                        activityBinding14.bitrateInfo.setVisibility(8);
                        if (A2.HttpResponseHandler.retryCount == 0) {
                            y2.ActivityBinding activityBinding15 = activity.binding;
                            if (activityBinding15 == null) {
                                X5.h_2.h("binding");
                                throw null;
                            }
                            activityBinding15.bitrateInfo.setVisibility(8);
                        }
                    }
                }
                return unit;
            case 4:
                q3.b_2 castContext = (q3.b_2) obj;
                int defaultIndex3 = GlavniActivity.DEFAULT_INDEX;
                ConsentFormListener cl = new ConsentFormListener(activity);
                castContext.getClass();
                A3.z_2.d("Must be called from the main thread.");
                q3.h_2 castHelper = castContext.c;
                castHelper.getClass();
                // A failed remote call is logged and swallowed. The listener is then not
                // registered, and the callback still returns normally.
                try {
                    // keeps the RemoteException handler legal for the compiler
                    if (false) {
                        throw (RemoteException) null;
                    }
                    M3.a_2 binder = castHelper.a;
                    q3.k stateListener = new q3.k(cl);
                    Parcel parcel = binder.W4();
                    com.google.android.gms.internal.cast.u_2.d(parcel, stateListener);
                    binder.C5(parcel, 4);
                    return unit;
                } catch (RemoteException e) {
                    q3.h_2.c.a(e, "Unable to call %s on %s.", "addCastStateListener", q3.z_2.class.getSimpleName());
                    return unit;
                }
            case 5:
                String str2 = (String) obj;
                // Null leaves the current subtitle text in place.
                if (str2 != null) {
                    y2.ActivityBinding activityBinding16 = activity.binding;
                    if (activityBinding16 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    activityBinding16.subtitleText.setText(str2);
                } else {
                    int defaultIndex4 = GlavniActivity.DEFAULT_INDEX;
                }
                return unit;
            case 6:
                Boolean bool = (Boolean) obj;
                int defaultIndex5 = GlavniActivity.DEFAULT_INDEX;
                // This is the same rebuild path as mode 0, but it resets networkState and writes
                // no preference.
                if (bool != null && bool.booleanValue()) {
                    A2.SubscriptionViewModel companion2 = A2.SubscriptionViewModel.instance;
                    if (companion2 == null) {
                        companion2 = new A2.SubscriptionViewModel();
                    }
                    A2.SubscriptionViewModel.instance = companion2;
                    companion2.networkState.f(Boolean.FALSE);
                    activity.recreate();
                }
                return unit;
            default:
                Boolean showsNotFound = (Boolean) obj;
                int defaultIndex6 = GlavniActivity.DEFAULT_INDEX;
                // Only true triggers the refresh, and a null adapter is skipped.
                if (showsNotFound != null && showsNotFound.booleanValue()) {
                    y2.ActivityBinding activityBinding17 = activity.binding;
                    if (activityBinding17 == null) {
                        X5.h_2.h("binding");
                        throw null;
                    }
                    Q1.O_2 recyclerAdapter = activityBinding17.stationsRecycler.getAdapter();
                    if (recyclerAdapter != null) {
                        recyclerAdapter.d();
                    }
                }
                return unit;
        }
    }
}
