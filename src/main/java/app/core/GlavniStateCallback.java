/*
 * Updates the main activity when observed values change. The cases cover the subscription flag,
 * the stream bitrate, the song title, the play or pause state, the cast context, the status text,
 * a rebuild flag, and a signal to refresh the universal list. Modes 0 and 6 reset a field of the
 * shared SubscriptionViewModel singleton to false and then recreate the activity, and mode 0 also
 * stores d_u in preferences first. Mode 1 keeps the bitrate in the activity, where the click
 * listener's info dialog reads it. The other modes only change views reached through
 * activity.binding.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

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
 * and every branch returns the shared Unit.INSTANCE value. Modes 7 and above, and any negative mode,
 * all fall into the default branch.
 */
public final class GlavniStateCallback implements Function1 {
    /**
     * The mode fixes which type invoke expects. Modes 0, 3, 6 and default take a Boolean, 1 takes
     * an Integer, 2 and 5 take a String, and 4 takes a CastContext. A value of any other type
     * throws ClassCastException at the cast.
     */
    public final int mode;
    public final GlavniActivity activity;

    /**
     * The constructor stores both values unchecked. The activity is only used when invoke runs.
     */
    public GlavniStateCallback(GlavniActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        GlavniActivity activity = this.activity;
        switch (mode) {
            case 0:
                // Mode 0 acts only on true. False and null do nothing.
                Boolean isDataSubscribed = (Boolean) value;
                if (isDataSubscribed != null && isDataSubscribed) {
                    // apply() writes the d_u flag in the background, so the recreate below does
                    // not wait for it to reach disk.
                    SharedPreferences.Editor editor = AppServices.getPrefs().prefs.edit();
                    editor.putBoolean("d_u", true);
                    editor.apply();
                    // This gets the singleton, or creates one and stores it back, so later readers
                    // of SubscriptionViewModel.instance see the same object.
                    SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                    if (viewModel == null) {
                        viewModel = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = viewModel;
                    // historyState is set to false before the rebuild starts, so the recreated
                    // screen finds it already false.
                    viewModel.historyState.setValue(Boolean.FALSE);
                    // recreate() rebuilds the activity, which sets up a new binding and new views.
                    activity.recreate();
                }
                return unit;
            case 1:
                // Mode 1 receives the bitrate.
                Integer bitrate = (Integer) value;
                if (bitrate != null) {
                    // Only a positive value is stored. Zero, negative and null hide the label but
                    // leave bitrate at its last positive value.
                    if (bitrate.intValue() > 0) {
                        // This stored value is what the info dialog in GlavniClickListener mode 3
                        // divides and formats.
                        activity.bitrate = bitrate;
                        ActivityGlavniBinding binding = activity.binding;
                        // Intrinsics.throwUninitializedPropertyAccessException is expected not to return. If it does, "throw null" raises a
                        // NullPointerException, so no branch ever goes on with a null binding.
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.infoButton.setVisibility(View.VISIBLE);
                    } else {
                        ActivityGlavniBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.infoButton.setVisibility(View.GONE);
                    }
                } else {
                    ActivityGlavniBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.infoButton.setVisibility(View.GONE);
                }
                return unit;
            case 2:
                // Mode 2 sets the song title. A null title shows the translated
                // "slusate_radio_uzivo" text instead.
                String songTitle = (String) value;
                if (songTitle != null) {
                    ActivityGlavniBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.songTitleText.setText(songTitle);
                } else {
                    ActivityGlavniBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.songTitleText.setText(AppServices.getTranslationDatabase().translate("slusate_radio_uzivo"));
                }
                ActivityGlavniBinding ellipsizeBinding = activity.binding;
                if (ellipsizeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The marquee only scrolls with MARQUEE ellipsizing, horizontal scrolling and the
                // selected state all set. A limit of -1 makes it repeat without end.
                ellipsizeBinding.songTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                ActivityGlavniBinding marqueeBinding = activity.binding;
                if (marqueeBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                marqueeBinding.songTitleText.setMarqueeRepeatLimit(-1);
                ActivityGlavniBinding scrollBinding = activity.binding;
                if (scrollBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                scrollBinding.songTitleText.setHorizontallyScrolling(true);
                ActivityGlavniBinding selectBinding = activity.binding;
                if (selectBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectBinding.songTitleText.setSelected(true);
                return unit;
            case 3:
                // Mode 3 swaps the play and pause buttons. True shows pause, false shows play and
                // hides info, and null leaves both as they are.
                Boolean isShowingPause = (Boolean) value;
                if (isShowingPause != null) {
                    if (isShowingPause.booleanValue()) {
                        ActivityGlavniBinding playBinding = activity.binding;
                        if (playBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // INVISIBLE rather than GONE keeps the button's space in the layout
                        // while play and stop swap.
                        playBinding.playButton.setVisibility(View.INVISIBLE);
                        ActivityGlavniBinding pauseBinding = activity.binding;
                        if (pauseBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        pauseBinding.pauseButton.setVisibility(View.VISIBLE);
                    } else {
                        ActivityGlavniBinding playBinding = activity.binding;
                        if (playBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        playBinding.playButton.setVisibility(View.VISIBLE);
                        ActivityGlavniBinding pauseBinding = activity.binding;
                        if (pauseBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        pauseBinding.pauseButton.setVisibility(View.INVISIBLE);
                        ActivityGlavniBinding infoBinding = activity.binding;
                        if (infoBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Stopping always hides the info button. Only a later positive bitrate in
                        // mode 1 shows it again.
                        infoBinding.infoButton.setVisibility(View.GONE);
                        if (CurrentStation.id == 0) {
                            ActivityGlavniBinding idleInfoBinding = activity.binding;
                            if (idleInfoBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            idleInfoBinding.infoButton.setVisibility(View.GONE);
                        }
                    }
                }
                return unit;
            case 4:
                CastContext castContext = (CastContext) value;
                ConsentFormListener consentListener = new ConsentFormListener(activity);
                castContext.getClass();
                // The cast context is ready; the cast button follows its state by itself.
                return unit;
            case 5:
                // Mode 5 writes the status text. A null status leaves the previous text in place.
                String status = (String) value;
                if (status != null) {
                    ActivityGlavniBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding.statusText.setText(status);
                } else {
                }
                return unit;
            case 6:
                // Mode 6 works like mode 0 but writes no preference, and it resets networkState
                // instead of historyState.
                Boolean shouldRebuild = (Boolean) value;
                if (shouldRebuild != null && shouldRebuild.booleanValue()) {
                    SubscriptionViewModel viewModel = SubscriptionViewModel.instance;
                    if (viewModel == null) {
                        viewModel = new SubscriptionViewModel();
                    }
                    SubscriptionViewModel.instance = viewModel;
                    viewModel.networkState.setValue(Boolean.FALSE);
                    activity.recreate();
                }
                return unit;
            default:
                // Only true makes the rvUniverzalna adapter redraw all its items. False and null
                // change nothing.
                Boolean showsNotFound = (Boolean) value;
                if (showsNotFound != null && showsNotFound.booleanValue()) {
                    ActivityGlavniBinding binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = binding.rvUniverzalna.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return unit;
        }
    }
}
