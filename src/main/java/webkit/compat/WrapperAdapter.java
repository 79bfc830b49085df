/*
 * An int type tag picks the role an instance plays, and value holds the wrapped object that each
 * method casts to the type it needs. The roles include measurement session tracking over a
 * MeasurementHub, ContentInfo accessors, layout bounds callbacks, dependency providers, media
 * metadata Bundle writes with per-key type checks, WebView message handling for ad sessions,
 * crash-report continuation, log dispatch and event-listener registration. Only create, logEvent,
 * toString and the int constructor read the type tag. Every other method relies on value alone, so
 * calling a method on an instance whose value has the wrong class fails with ClassCastException.
 */
package webkit.compat;

import analytics.ConsentCodes;
import analytics.ConsentStatus;
import analytics.EventLogger;
import analytics.Flags;
import analytics.LogChannel;
import analytics.Logger;
import analytics.MeasurementHub;
import analytics.Monitor;
import analytics.PersistedState;
import analytics.ServiceClient;
import analytics.WorkerThread;

import bindings.DualBinding;
import bindings.ServiceBinding;
import bindings.SubscriptionBinding;

import boundary.BoundaryCasts;

import callbacks.ConsentUpdateCallback;

import capabilities.Capabilities;

import clocks.Clock;

import common.TextJoin;
import common.TripleBinding;

import consent.ConsentFormResult;
import consent.FormHolder;
import consent.FormProvider;
import consent.FormWrapper;
import consent.StationsBinding;
import consent.ValueSource;

import containers.Container;
import containers.OrderedMap;

import contentinfo.ContentInfoView;

import core.Callback;

import crash.CrashController;
import crash.CrashSender;

import events.EventObserver;

import formats.MimeChecks;
import formats.TrackFormat;

import inject.CachedProvider;
import inject.InstanceProvider;
import inject.ProviderFactory;

import media.AudioAttributesWrapper;
import media.EventTask;
import media.MetadataKeys;
import media.RatingValue;

import message.WebPayload;

import peers.IndexedCallable;

import platform.SdkInfo;

import providers.ValueProvider;

import recycler.BoundsCallback;
import recycler.ItemLayoutParams;
import recycler.LayoutManagerBase;

import runtime.ExecutorModule;
import runtime.RuntimeComponent;

import settings.AppSettings;

import state.CategorySelector;
import state.LongSetting;

import tasks.CompletionSource;
import tasks.ContinuationStep;
import tasks.PendingResult;
import tasks.ResultBridge;
import tasks.SuccessCallback;

import taskutil.TaskHelpers;

import upload.Uploader;

import wiring.Binding;

import android.app.Notification;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.Rating;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.media.session.u_2;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.D_2;

import com.google.android.gms.internal.ads.Ls;
import com.google.android.gms.internal.ads.RB;
import com.google.android.gms.internal.ads.er;
import com.google.android.gms.internal.ads.gd;
import com.google.android.gms.internal.measurement.X;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.k0_2;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class WrapperAdapter implements WebMessageListenerBoundaryInterface, Callback, ProviderFactory, FormProvider, ConsentUpdateCallback, StationsBinding, ContentInfoView, BoundsCallback, ContinuationStep, SuccessCallback {
    /**
     * Fixed at construction; it selects the branch in create, logEvent, toString and the int
     * constructor.
     */
    public final int type;
    /**
     * Public and mutable. Its runtime class must match whatever the called method casts it to, and
     * it stays null after the (int, boolean) constructor.
     */
    public Object value;

    /**
     * Null, empty or multi-character input maps to UNINITIALIZED without any lookup. Only a single
     * character such as "x" reaches ConsentCodes.fromCode. The result is wrapped with type 22.
     */
    public static WrapperAdapter ofSingleChar(String str) {
        var status = (TextUtils.isEmpty(str) || str.length() > 1) ? ConsentStatus.UNINITIALIZED : ConsentCodes.fromCode(str.charAt(0));
        return new WrapperAdapter(22, status);
    }

    public WrapperAdapter(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Encodes the bundle as a relative URI and stores it as the session URI with the current time
     * as the session timestamp. For example, an empty paramString with bundle {a="1"} stores
     * "auto?a=1". An empty bundle stores nothing and leaves the timestamp untouched.
     */
    public void sendEvent(final String paramString, final Bundle paramBundle) {
        MeasurementHub hub = (MeasurementHub) value;
        WorkerThread worker = hub.worker;
        PersistedState state = hub.state;
        // Both worker checks run before any state is read or written.
        MeasurementHub.ensureActive(worker);
        worker.checkOnWorker();
        if (!hub.isDisabled()) {
            String string;
            // A null string makes the isEmpty test below skip the store, so an empty bundle never
            // resets the session.
            if (paramBundle.isEmpty()) {
                string = null;
            } else {
                String path = paramString.isEmpty() ? "auto" : paramString;
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : paramBundle.keySet()) {
                    builder.appendQueryParameter(key, paramBundle.getString(key));
                }
                string = builder.build().toString();
            }
            if (!TextUtils.isEmpty((CharSequence) string)) {
                MeasurementHub.ensureInitialized(state);
                state.sessionUri.set(string);
                LongSetting timestamp = state.sessionTimestamp;
                // getClass on the clock only forces a NullPointerException if the clock is null;
                // the time itself is read from System.currentTimeMillis.
                hub.clock.getClass();
                timestamp.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * With no session this is always false. Otherwise it compares elapsed milliseconds against the
     * SESSION_EXPIRY flag using a strict greater-than. For example, a stored 1000, now 5000 and
     * expiry 3000 gives 4000 > 3000, so true; an elapsed time exactly equal to the expiry is not
     * expired.
     */
    public boolean isSessionExpired() {
        if (!hasSession()) {
            return false;
        }
        MeasurementHub hub = (MeasurementHub) value;
        hub.clock.getClass();
        final long currentTimeMillis = System.currentTimeMillis();
        PersistedState state = hub.state;
        MeasurementHub.ensureInitialized(state);
        return currentTimeMillis - state.sessionTimestamp.get() > hub.config.getLong((String) null, Flags.SESSION_EXPIRY);
    }

    /**
     * A session exists only when the stored timestamp is positive. Zero, the value before
     * sendEvent stores anything, means none.
     */
    public boolean hasSession() {
        PersistedState state = ((MeasurementHub) value).state;
        MeasurementHub.ensureInitialized(state);
        return state.sessionTimestamp.get() > 0L;
    }

    /**
     * The ContentInfo accessors (getFlags, getClip, getSource, getWrapped) read straight from
     * value, as set by the ContentInfo constructor (type 18).
     */
    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    /**
     * Type 15 wraps the holder's inner FormHolder in a new FormWrapper on every call. Any other
     * type delegates to value as a ValueSource and throws IllegalStateException if value is null.
     */
    @Override
    public Object create() {
        switch (type) {
            case 15:
                FormHolder holder = (FormHolder) value;
                return new FormWrapper((FormHolder) holder.inner);
            default:
                ValueSource source = (ValueSource) value;
                if (source == null) {
                    throw new IllegalStateException();
                }
                return source.create();
        }
    }

    /**
     * The result is ignored; success only finishes the delegate of the bridged CompletionSource.
     */
    @Override
    public void onSuccess(Object _voidResult) {
        ((CompletionSource) ((ResultBridge) value).target).delegate.finish();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    /**
     * The child's start is its decorated top minus its top margin, so a child with decorated top
     * 40 and margin 8 gives 32. Layout params that are not ItemLayoutParams fail the cast.
     */
    @Override
    public int getChildStart(View v) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) v.getLayoutParams();
        return LayoutManagerBase.decoratedTop(v) - params.topMargin;
    }

    /**
     * Paired with getParentEnd: together they give the usable vertical range inside the padding.
     */
    @Override
    public int getParentStart() {
        return ((LayoutManagerBase) value).getPaddingTop();
    }

    /**
     * Each result overwrites the previous one held in the reference.
     */
    @Override
    public void onResult(ConsentFormResult consentFormResult) {
        ((AtomicReference) value).set(consentFormResult);
    }

    /**
     * Builds from the builder that the type-5 constructor puts in value and wraps the result,
     * passing 0 as the wrapper's second argument.
     */
    public AudioAttributesWrapper buildAttributes() {
        AudioAttributes build;
        build = ((AudioAttributes.Builder) value).build();
        return new AudioAttributesWrapper(build, 0);
    }

    /**
     * Used as the package-name provider in createSessionSettings (type 13 over the context
     * provider). It reads the Context from the provider and rejects a null package name with a
     * NullPointerException instead of returning null.
     */
    @Override
    public Object get() {
        ValueProvider provider = (ValueProvider) value;
        Context context = (Context) provider.get();
        String packageName = context.getPackageName();
        if (packageName == null) {
            String s = "Cannot return null from a non-@Nullable @Provides method";
            throw new NullPointerException(s);
        }
        return packageName;
    }

    /**
     * A fresh array is built on every call, so a caller that mutates it does not affect later
     * calls.
     */
    @Override
    public String[] getSupportedFeatures() {
       String[] unmodifiableList = new String[] {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
       return unmodifiableList;
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    /**
     * With null settings it only logs a warning and returns a task already completed with null.
     * Otherwise the returned task completes when both the pending-report send and the report
     * sender, run on the main executor, have finished.
     */
    @Override
    public PendingResult then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        CrashController controller = ((CrashSender) value).controller;
        if (settings == null) {
           Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
           return TaskHelpers.forResult(null);
        }
        return TaskHelpers.whenAll(Arrays.asList(new PendingResult[] { CrashController.sendPendingReports(controller), controller.reportSender.send(controller.executors.main, null) }));
    }

    /**
     * For example, a height of 800 with a bottom padding of 16 gives 784.
     */
    @Override
    public int getParentEnd() {
        LayoutManagerBase manager;
        manager = (LayoutManagerBase) value;
        return manager.height - manager.getPaddingBottom();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public View getChildAt(int position) {
        return ((LayoutManagerBase) value).getChildAt(position);
    }

    /**
     * The mirror of getChildStart: the decorated bottom plus the bottom margin, so a child with
     * decorated bottom 120 and margin 8 gives 128.
     */
    @Override
    public int getChildEnd(View v) {
        ViewGroup.MarginLayoutParams params = (ItemLayoutParams) v.getLayoutParams();
        return LayoutManagerBase.decoratedBottom(v) + params.bottomMargin;
    }

    /**
     * Requires value to be a non-null Context and builds the runtime component's provider graph.
     * The context provider must be assigned first because the creation, registry and scheduler
     * bindings read it. One cached storeProvider is shared by the scheduler, service, uploader and
     * guard, so they all see the same store.
     */
    public RuntimeComponent createSessionSettings() {
        Context context = (Context) value;
        if (context == null) {
            String cls = Context.class.getCanonicalName();
            throw new IllegalStateException(cls + " must be set");
        }
        RuntimeComponent component = new RuntimeComponent();
        component.executorProvider = CachedProvider.of(ExecutorModule.INSTANCE);
        InstanceProvider contextProvider = new InstanceProvider(context);
        component.contextProvider = contextProvider;
        Binding binding = new Binding(8, contextProvider);
        component.creationProvider = CachedProvider.of(new TripleBinding(13, contextProvider, binding));
        InstanceProvider registryContext = component.contextProvider;
        component.registryProvider = new SubscriptionBinding(registryContext, 1);
        // The provider is created as a WrapperAdapter of type 13, whose get() returns the
        // context's package name.
        ValueProvider packageNameProvider = CachedProvider.of(new WrapperAdapter(13, registryContext));
        SubscriptionBinding registry = component.registryProvider;
        ValueProvider storeProvider = CachedProvider.of(new DualBinding(registry, packageNameProvider, 2));
        component.storeProvider = storeProvider;
        Clock clock = new Clock(13);
        InstanceProvider schedulerContext = component.contextProvider;
        u_2 scheduler = new u_2(schedulerContext, storeProvider, clock, 4);
        ValueProvider executor = component.executorProvider;
        ValueProvider creation = component.creationProvider;
        ServiceBinding service = new ServiceBinding(executor, creation, scheduler, storeProvider, storeProvider);
        Uploader uploader = new Uploader(schedulerContext, creation, storeProvider, scheduler, executor, storeProvider, storeProvider);
        gd guard = new gd(executor, storeProvider, scheduler, storeProvider, 4);
        // The runtime provider is cached, so the service, uploader and guard combination is built
        // once per component.
        component.runtimeProvider = CachedProvider.of(new u_2(service, uploader, guard, 3));
        return component;
    }

    /**
     * A null list gives the shared EMPTY selector. Otherwise the same list object is both stored
     * in the bundle under "controlCategories" and passed directly to the selector.
     */
    public CategorySelector createControlCategories() {
        if (((ArrayList) value) == null) {
            return CategorySelector.EMPTY;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", ((ArrayList) value));
        return new CategorySelector(bundle, (ArrayList) value);
    }

    /**
     * Turns a posted web message into a payload and handles string payloads as ad-session
     * commands. The JSON must have the form {"method":..., "data":{"adSessionId":...}}.
     * "startSession" starts a session on the service, "finishSession" ends and removes a known
     * one, and any other method is ignored.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler messagePayload, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage;
        WebMessagePayloadBoundaryInterface item;

        webMessage = (WebMessageBoundaryInterface) BoundaryCasts.castTo(WebMessageBoundaryInterface.class, messagePayload);
        InvocationHandler[] messagePorts = webMessage.getPorts();
        D_2[] arr = new D_2[messagePorts.length];

        // Every transferred port is wrapped, in order, so the array matches the message's ports
        // index for index.
        for (int k = 0; k < messagePorts.length; ++k) {
            InvocationHandler messagePort = messagePorts[k];
            D_2 port = new D_2(6);
            port.E = (WebMessagePortBoundaryInterface) BoundaryCasts.castTo(WebMessagePortBoundaryInterface.class, messagePort);
            arr[k] = port;
        }

        WebPayload payload = null;
        // With the payload feature, type 0 gives a string payload and type 1 an array-buffer
        // payload. Any other type leaves payload null, and the message is then dropped silently.
        // Without the feature, the legacy getData string is used.
        if (FeatureRegistry.MESSAGE_PAYLOAD.isEnabledOnDevice()) {
            item = (WebMessagePayloadBoundaryInterface) BoundaryCasts.castTo(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());

            int payloadType = item.getType();
            if (payloadType == 0) {
                String str = item.getAsString();
                payload = new WebPayload(str);
            }
            else if (payloadType == 1) {
                byte[] arr2 = item.getAsArrayBuffer();
                payload = new WebPayload(arr2);
            }
        } else {
            String str2 = webMessage.getData();
            payload = new WebPayload(str2);
        }

        if (payload != null) {
            IsomorphicObjectBoundaryInterface replyObject = (JsReplyProxyBoundaryInterface) BoundaryCasts.castTo(JsReplyProxyBoundaryInterface.class, replyProxy);
            ReplyProxyPeer peer = (ReplyProxyPeer) replyObject.getOrCreatePeer(new IndexedCallable(6, replyObject));
            ServiceBinding service = (ServiceBinding) ((er) value).E;
            // A kind other than 0, such as an array buffer, ends in an IllegalStateException
            // instead of being parsed.
            int b = payload.kind;
            if (b == 0) {
                String data = payload.text;
                try {
                    JSONObject json = new JSONObject(data);
                    String method = json.getString("method");
                    // "data" and "adSessionId" are read for every method, so a message missing
                    // them throws JSONException and is only logged, even when its method name is
                    // valid.
                    String sessionId = json.getJSONObject("data").getString("adSessionId");

                    if (method.equals("startSession")) {
                        ServiceBinding.startSession(service, sessionId);
                        return;
                    } else if (method.equals("finishSession")) {
                        HashMap sessions = (HashMap) service.sessions;
                        Ls ls = (Ls) sessions.get(sessionId);
                        // Finishing an unknown session id is a no-op. A known one has a() called
                        // before it is removed from the map.
                        if (ls != null) {
                            ls.a();
                            sessions.remove(sessionId);
                        }
                    }
                } catch (JSONException e) {
                    RB.k("Error parsing JS message in JavaScriptSessionService.", e);
                }
            } else {
                String typeName = b != 0 ? b != 1 ? "Unknown" : "ArrayBuffer" : "String";
                String w = ", but got String";
                String errMsg = "Wrong data accessor type detected. " + typeName + " expected" + w;
                throw new IllegalStateException(errMsg);
            }
        }
    }

    /**
     * Keys missing from KEY_TYPES are accepted. A known key must have type 2, otherwise
     * IllegalArgumentException is thrown before the bundle is touched.
     */
    public void putBitmap(final String s, final Bitmap bitmap) {
        Integer n = (Integer) MetadataKeys.KEY_TYPES.get((Object)s);
        if (n != null && n != 2) {
            throw new IllegalArgumentException(TextJoin.concat("The ", s, " key cannot be used to put a Bitmap"));
        }
        ((Bundle) value).putParcelable(s, (Parcelable)bitmap);
    }

    /**
     * Converts the rating to a framework Rating once and caches it on the RatingValue, so later
     * puts reuse it. For rated values, style 1 gives a heart and style 2 a thumb, each set only
     * when the score is 1.0. Styles 3 to 5 give stars and style 6 a percentage. Unrated values use
     * newUnratedRating(style).
     */
    public void putRating(final String s, final RatingValue rating) {
        float score = rating.ratingValue;
        int style = rating.ratingStyle;
        Integer n = (Integer) MetadataKeys.KEY_TYPES.get((Object)s);
        // Known keys must have type 3; unknown keys pass.
        if (n != null && n != 3) {
            throw new IllegalArgumentException(TextJoin.concat("The ", s, " key cannot be used to put a Rating"));
        }
        final Bundle bundle = (Bundle) value;
        Object frameworkRating;
        if ((frameworkRating = rating.frameworkRating) == null) {
            if (rating.isRated()) {
                switch (style) {
                    case 1: {
                        rating.frameworkRating = Rating.newHeartRating(style == 1 && score == 1.0f);
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    case 6: {
                        rating.frameworkRating = Rating.newPercentageRating(style != 6 || !rating.isRated() ? -1.0f : score);
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    case 5: {
                        rating.frameworkRating = Rating.newStarRating(style, rating.getStarRating());
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    case 4: {
                        rating.frameworkRating = Rating.newStarRating(style, rating.getStarRating());
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    case 3: {
                        rating.frameworkRating = Rating.newStarRating(style, rating.getStarRating());
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    case 2: {
                        rating.frameworkRating = Rating.newThumbRating(style == 2 && score == 1.0f);
                        frameworkRating = rating.frameworkRating;
                        break;
                    }
                    // An unrecognised rated style puts null and leaves the cache empty, so the
                    // conversion is retried on the next call.
                    default: {
                        frameworkRating = null;
                    }
                }
            }
            else {
                rating.frameworkRating = Rating.newUnratedRating(style);
                frameworkRating = rating.frameworkRating;
            }
        }
        bundle.putParcelable(s, (Parcelable) frameworkRating);
    }

    /**
     * n is a one-based level: 1 uses debug, 2 error, 4 verbose, 5 warning, and anything else,
     * including 3, uses info. For error and warning, b picks the service channel, and otherwise b2
     * false picks the internal channel and b2 true the plain one. The list supplies up to three
     * arguments. For example, n=2, b=false, b2=true with list [x] calls error.logWithArg(x,
     * content).
     */
    public void dispatchEvent(final int n, final String content, final List list, final boolean b, final boolean b2) {
        final Monitor monitor;
        monitor = (Monitor) value;
        LogChannel l;
        Logger m;
        switch (n - 1) {
            case 4:
                m = ((MeasurementHub) monitor.host).logger;
                MeasurementHub.ensureActive(m);
                if (b) {
                    l = m.serviceWarning;
                }
                else if (!b2) {
                    l = m.internalWarning;
                }
                else {
                    l = m.warning;
                }
                break;
            case 3:
                m = ((MeasurementHub) monitor.host).logger;
                MeasurementHub.ensureActive(m);
                l = m.verbose;
                break;
            case 1:
                m = ((MeasurementHub) monitor.host).logger;
                MeasurementHub.ensureActive(m);
                if (b) {
                    l = m.serviceError;
                }
                else if (!b2) {
                    l = m.internalError;
                }
                else {
                    l = m.error;
                }
                break;
            case 0:
                m = ((MeasurementHub) monitor.host).logger;
                MeasurementHub.ensureActive(m);
                l = m.debug;
                break;
            default:
                m = ((MeasurementHub) monitor.host).logger;
                MeasurementHub.ensureActive(m);
                l = m.info;
                break;
        }
        // Lists of size 0 or more than 3 log only the content, so any arguments they hold are
        // dropped.
        final int size = list.size();
        if (size == 1) {
            l.logWithArg(list.get(0), content);
        }
        else if (size != 2) {
            if (size != 3) {
                l.log(content);
            }
            else {
                l.logWithThreeArgs(content, list.get(0), list.get(1), list.get(2));
            }
        }
        else {
            l.logWithTwoArgs(list.get(0), list.get(1), content);
        }
    }

    /**
     * Type 24 accepts only an empty app id and logs an "_err" event with origin "auto" at the
     * current time; a non-empty id throws. Other types post an EventTask to the client's scheduler
     * when the app id is set. Otherwise they log an error through the hub, or drop the event
     * silently when there is no hub.
     */
    public void logEvent(final String str, final String str2, final Bundle bundle) {
        switch (this.type) {
            default: {
                final ServiceClient client = (ServiceClient) this.value;
                if (TextUtils.isEmpty((CharSequence)str)) {
                    MeasurementHub hub = client.hub;
                    if (hub != null) {
                        Logger m = hub.logger;
                        MeasurementHub.ensureActive(m);
                        m.error.logWithArg(str2, "AppId not known when logging event");
                    }
                }
                else {
                    client.scheduler().post(new EventTask(this, str, str2, bundle));
                }
                return;
            }
            case 24: {
                final EventLogger eventLogger = (EventLogger) this.value;
                if (!TextUtils.isEmpty((CharSequence)str)) {
                    eventLogger.getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                ((MeasurementHub) eventLogger.host).clock.getClass();
                eventLogger.logInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
                return;
            }
        }
    }

    /**
     * The boolean is ignored and value stays null, so value must be assigned before any method
     * that casts it.
     */
    public WrapperAdapter(final int type, final boolean b) {
        this.type = type;
    }

    /**
     * Only type 18 has a custom form, which embeds the wrapped ContentInfo's own string. Every
     * other type uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 18: {
                final ContentInfo contentInfo = (ContentInfo) this.value;
                return "ContentInfoCompat{" + contentInfo + "}";
            }
        }
    }

    /**
     * Under the list's lock, an observer already present (by equals) only logs a warning.
     * Otherwise it is paired with a new listener and recorded, and the remote call happens after
     * the lock is released. With a service present, direct registration is tried first, and any of
     * the caught exceptions falls back to posting an X task. With no service, the task is posted
     * directly.
     */
    public void registerEventListener(final EventObserver observer) {
        final k0_2 measurement;
        measurement = (k0_2) value;
        final ArrayList c = measurement.c;
        h0_2 listener;
        synchronized (c) {
            for (int i = 0; i < c.size(); i++) {
                if (observer.equals(((Pair) c.get(i)).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            listener = new h0_2(observer);
            c.add(new Pair(observer, listener));
        }
        if (measurement.f != null) {
            try {
                // lets the checked RemoteException be caught below
                if (false) {
                    throw (RemoteException) null;
                }
                measurement.f.registerOnMeasurementEventListener(listener);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        measurement.a(new X(measurement, listener, 4));
    }

    public WrapperAdapter setUsageCompat(int usage) {
      return this.setUsage(usage);
    }

    /**
     * Usage 16 is rewritten to 12 before reaching the builder, and every other value passes
     * through unchanged. The method returns this so calls can be chained.
     */
    public WrapperAdapter setUsage(int usage) {
      if (usage == 16) {
        usage = 12;
      }

      ((AudioAttributes.Builder) value).setUsage(usage);
      return this;
    }

    /**
     * Unknown keys or keys of type 1 are stored; any other known type throws. Note that the
     * arguments come as value first, then key.
     */
    public void putCharSequence(CharSequence cs, String key) {
      Object keyInt = MetadataKeys.KEY_TYPES.get(key);
      if (keyInt == null || (int)keyInt == 1)
        ((Bundle) value).putCharSequence(key, cs);
      else
        throw new java.lang.IllegalArgumentException(TextJoin.concat("The ", key, " key cannot be used to put a CharSequence"));
    }

    /**
     * Strings are stored with putCharSequence under the same type-1 rule. The parameter named
     * value shadows the field, hence this.value.
     */
    public void putString(String key, String value) {
        Object keyInt = MetadataKeys.KEY_TYPES.get(key);
        if (keyInt == null || (int)keyInt == 1)
            ((Bundle) this.value).putCharSequence(key, value);
        else
            throw new java.lang.IllegalArgumentException(TextJoin.concat("The ", key, " key cannot be used to put a String"));
    }

    /**
     * Long values need type 0 or an unknown key.
     */
    public void putLong(String key, long value) {
      Object keyInt = MetadataKeys.KEY_TYPES.get(key);
      if (keyInt == null || (int)keyInt == 0) {
        ((Bundle) this.value).putLong(key, value);
      } else
        throw new java.lang.IllegalArgumentException(TextJoin.concat("The ", key, " key cannot be used to put a long"));
    }

    /**
     * A null or non-image MIME type gives create(0,0,0,0). BMP, JPEG, WebP and PNG always give
     * create(4,0,0,0). HEIC and HEIF need SDK 26 or higher, and AVIF needs 34 or higher. Every
     * other image falls through to create(1,0,0,0); for example, image/avif on SDK 33 gets 1.
     */
    public int getImageSupportLevel(TrackFormat format) {
        String mimeType = format.sampleMimeType;
        if (mimeType == null || !MimeChecks.isImage(mimeType))
            return Capabilities.create(0,0,0,0);

        String sampleType = format.sampleMimeType;
        int sdk = SdkInfo.SDK_INT;

        switch (sampleType) {
            case "image/bmp":
            case "image/jpeg":
            case "image/webp":
            case "image/png":
                return Capabilities.create(4,0,0,0);
            case "image/heic":
            case "image/heif":
                if (sdk >= 26)
                    return Capabilities.create(4,0,0,0);
                break;
            case "image/avif":
                if (sdk >= 34)
                    return Capabilities.create(4,0,0,0);
                break;
        }

        return Capabilities.create(1,0,0,0);
    }

    /**
     * The type picks the initial container. Type 5 gets an AudioAttributes builder for setUsage
     * and buildAttributes, and type 7 a Bundle for the put methods. Types 8, 14 and 28 get their
     * own holders, and every other type gets an OrderedMap.
     */
    public WrapperAdapter(int type) {
        this.type = type;
        switch (type) {
            case 5:
                value = new AudioAttributes.Builder();
                return;
            case 7:
                value = new Bundle();
                return;
            case 8:
                value = new Container(9);
                return;
            case 14:
                value = new CopyOnWriteArrayList<>();
                return;
            case 28:
                value = new AtomicInteger(0);
                return;
            default:
                value = new OrderedMap(5, 1.0F, false);
                return;
        }
    }

    /**
     * getClass forces a NullPointerException for a null notification before it is stored with type
     * 4.
     */
    public WrapperAdapter(Notification notification) {
        this.type = 4;
        notification.getClass();
        this.value = notification;
    }

    /**
     * The string argument is not stored; only the sender is kept, under type 27.
     */
    public WrapperAdapter(CrashSender sender, String s) {
        this.type = 27;
        this.value = sender;
    }

    /**
     * getClass rejects a null ContentInfo up front. Type 18 is the case that toString renders as
     * ContentInfoCompat.
     */
    public WrapperAdapter(ContentInfo info) {
        this.type = 18;
        info.getClass();
        this.value = info;
    }
}
