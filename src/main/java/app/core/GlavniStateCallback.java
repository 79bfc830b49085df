package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.evleria.GlavniActivity;
import com.google.android.gms.cast.framework.CastContext;

import app.databinding.ActivityGlavniBinding;
import app.radio.AppServices;
import app.radio.CurrentStation;
import app.radio.SubscriptionViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One callback type serves several observers. The mode, fixed at construction, picks the branch,
 * and every branch returns the shared L5.h_2.a value. Modes 7 and above, and any negative mode,
 * all fall into the default branch.
 */
public final class GlavniStateCallback implements Function1 {
    public final int mode;
    public final GlavniActivity activity;

    public GlavniStateCallback(GlavniActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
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
                    SharedPreferences.Editor edit = AppServices.getPrefs().prefs.edit();
                    edit.putBoolean("d_u", true);
                    edit.apply();
                    // The shared instance is created on first use and stored back, so later
                    // callers get the same object.
                    SubscriptionViewModel companion = SubscriptionViewModel.instance;
                    if (companion == null) {
                        companion = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = companion;
                    companion.historyState.setValue(Boolean.FALSE);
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
                        ActivityGlavniBinding activityBinding = activity.binding;
                        // X5.h_2.h is expected not to return. If it does, "throw null" raises a
                        // NullPointerException, so no branch ever goes on with a null binding.
                        if (activityBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding.infoButton.setVisibility(0);
                    } else {
                        ActivityGlavniBinding activityBinding2 = activity.binding;
                        if (activityBinding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding2.infoButton.setVisibility(8);
                    }
                } else {
                    ActivityGlavniBinding activityBinding3 = activity.binding;
                    if (activityBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding3.infoButton.setVisibility(8);
                }
                return unit;
            case 2:
                String str = (String) obj;
                // A null text falls back to the translated default line.
                if (str != null) {
                    ActivityGlavniBinding activityBinding4 = activity.binding;
                    if (activityBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding4.songTitleText.setText(str);
                } else {
                    ActivityGlavniBinding activityBinding5 = activity.binding;
                    if (activityBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding5.songTitleText.setText(AppServices.getTranslationDatabase().translate("slusate_radio_uzivo"));
                }
                ActivityGlavniBinding activityBinding6 = activity.binding;
                if (activityBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Marquee settings are applied again on every update, including for the fallback
                // text.
                activityBinding6.songTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                ActivityGlavniBinding activityBinding7 = activity.binding;
                if (activityBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A limit of -1 repeats the marquee without end.
                activityBinding7.songTitleText.setMarqueeRepeatLimit(-1);
                ActivityGlavniBinding activityBinding8 = activity.binding;
                if (activityBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityBinding8.songTitleText.setHorizontallyScrolling(true);
                ActivityGlavniBinding activityBinding9 = activity.binding;
                if (activityBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // A TextView only scrolls its marquee while it is selected, so this line starts
                // the animation.
                activityBinding9.songTitleText.setSelected(true);
                return unit;
            case 3:
                Boolean isShowingPause = (Boolean) obj;
                int defaultIndex2 = GlavniActivity.DEFAULT_INDEX;
                // Null leaves both buttons as they are.
                if (isShowingPause != null) {
                    if (isShowingPause.booleanValue()) {
                        ActivityGlavniBinding activityBinding10 = activity.binding;
                        if (activityBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // INVISIBLE (4) rather than GONE keeps the button's space in the layout
                        // while play and stop swap.
                        activityBinding10.playButton.setVisibility(4);
                        ActivityGlavniBinding activityBinding11 = activity.binding;
                        if (activityBinding11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding11.pauseButton.setVisibility(0);
                    } else {
                        ActivityGlavniBinding activityBinding12 = activity.binding;
                        if (activityBinding12 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding12.playButton.setVisibility(0);
                        ActivityGlavniBinding activityBinding13 = activity.binding;
                        if (activityBinding13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        activityBinding13.pauseButton.setVisibility(4);
                        ActivityGlavniBinding activityBinding14 = activity.binding;
                        if (activityBinding14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Leaving the playing state always hides the bitrate label, whatever count
                        // is stored.
                        activityBinding14.infoButton.setVisibility(8);
                        if (CurrentStation.id == 0) {
                            ActivityGlavniBinding activityBinding15 = activity.binding;
                            if (activityBinding15 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            activityBinding15.infoButton.setVisibility(8);
                        }
                    }
                }
                return unit;
            case 4:
                CastContext castContext = (CastContext) obj;
                int defaultIndex3 = GlavniActivity.DEFAULT_INDEX;
                ConsentFormListener cl = new ConsentFormListener(activity);
                castContext.getClass();
                // The cast context is ready; the cast button follows its state by itself.
                return unit;
            case 5:
                String str2 = (String) obj;
                // Null leaves the current subtitle text in place.
                if (str2 != null) {
                    ActivityGlavniBinding activityBinding16 = activity.binding;
                    if (activityBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    activityBinding16.statusText.setText(str2);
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
                    SubscriptionViewModel companion2 = SubscriptionViewModel.instance;
                    if (companion2 == null) {
                        companion2 = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = companion2;
                    companion2.networkState.setValue(Boolean.FALSE);
                    activity.recreate();
                }
                return unit;
            default:
                Boolean showsNotFound = (Boolean) obj;
                int defaultIndex6 = GlavniActivity.DEFAULT_INDEX;
                // Only true triggers the refresh, and a null adapter is skipped.
                if (showsNotFound != null && showsNotFound.booleanValue()) {
                    ActivityGlavniBinding activityBinding17 = activity.binding;
                    if (activityBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.Adapter recyclerAdapter = activityBinding17.rvUniverzalna.getAdapter();
                    if (recyclerAdapter != null) {
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
                return unit;
        }
    }
}
