/*
 * Bundles several unrelated jobs behind one object, an int index and a target whose type depends
 * on the constructor used. Each method casts target to the type it needs, so a method only works
 * on an instance built for it; kind is checked only by c and p. The sample-stream methods read a
 * StreamPeriod and use index to pick a track holder. The two variable-length readers peek into an
 * eight-byte scratch array and add the bytes consumed to index. toHexString hashes runs of words
 * into a priority queue and returns its entries Base64-encoded.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.KeyEvent;
import android.view.View;

import actions.Listener;
import adrequest.RequestContext;
import adsutil.AdsLog;
import adsutil.JsonBody;
import adsutil.JsonHelper;
import buffer.ScratchBuffer;
import checks.Checks;
import com.evleria.ostalo.ServisPlayer;
import com.google.android.gms.internal.ads.A7;
import com.google.android.gms.internal.ads.Qt;
import com.google.android.gms.internal.ads.R3_2;
import com.google.android.gms.internal.ads.RB;
import com.google.android.gms.internal.ads.SB;
import com.google.android.gms.internal.ads.Sq;
import com.google.android.gms.internal.ads.Sw;
import com.google.android.gms.internal.ads.Tr;
import com.google.android.gms.internal.ads.Ym;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.dp;
import com.google.android.gms.internal.ads.e6_2;
import com.google.android.gms.internal.ads.f4_2;
import com.google.android.gms.internal.ads.f6_2;
import com.google.android.gms.internal.ads.i4;
import com.google.android.gms.internal.ads.ir;
import com.google.android.gms.internal.ads.ps;
import com.google.android.gms.internal.ads.rl;
import com.google.android.gms.internal.ads.rs;
import com.google.android.gms.internal.ads.wb;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import core.Component;
import decoder.InputBuffer;
import errors.StreamException;
import extractor.PeekableInput;
import format.FormatHolderRef;
import logging.LogEvent;
import playback.StreamPeriod;
import playback.TrackHolder;
import services.AdsServices;
import source.Callback;
import source.SampleStream;
import tasks.TaskContinuation;
import tasks.TaskResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

public final class SwitchableTask implements Callback, JsonBody, Sw, TaskContinuation, Listener {
    /**
     * Meaning depends on the constructor: track index, event or response code, queue capacity, or
     * running count of bytes consumed by the variable-length readers.
     */
    public int index;
    public final Object target;
    /**
     * Read only by c and p; every other method ignores it and relies on the target's runtime type.
     */
    public final int kind;

    public SwitchableTask(int index, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    private final void handleError(Throwable th) {
    }

    @Override
    public final void checkPendingError() {
        try {
            StreamException pendingError = ((StreamPeriod) this.target).pendingError;
            if (pendingError != null) {
                throw pendingError;
            }
        } catch (Throwable t) {
            // Rethrows the pending error without declaring it
            throw sneakyThrow(t);
        }
    }

    /**
     * KeyEvent(0, i) is a key-down event with keycode i, and the component names the service's own
     * class, so the intent is explicit and is delivered only to that service.
     */
    public final Intent createMediaButtonIntent(PlayerSession session, int i) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setData(session.impl.uri);
        ServisPlayer servisPlayer = (ServisPlayer) this.target;
        intent.setComponent(new ComponentName(servisPlayer, servisPlayer.getClass()));
        intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(0, i));
        return intent;
    }

    @Override
    public final void c(Object obj) {
        // Kind 7 adds a value derived from index into the request state's bundle; any other kind
        // handles a string for the target, so obj must be a String there.
        switch (this.kind) {
            case 7:
                rl rlVar = (rl) ((RequestContext) this.target).state;
                Bundle bundle = rlVar.d;
                String u = A7.c(this.index);
                AdsServices services = AdsServices.INSTANCE;
                A7.q(services.clock, bundle, u);
                return;
            default:
                Object obj2 = this.target;
                Object obj3 = obj;
                ir irVar = (ir) obj2;
                String str = (String) obj3;
                int i = this.index;
                Sq sq = irVar.a;
                // When the flag is clear the string goes straight to rsVar.a; otherwise it is
                // wrapped with index, the current wall-clock time and irVar.b.b and queued through
                // ym.c.
                if (!sq.i0) {
                    rs rsVar = irVar.c;
                    Tr tr = irVar.e;
                    rsVar.a(str, sq.x0, tr, null);
                    return;
                }
                ps psVar = irVar.d;
                String str2 = irVar.b.b;
                // getClass calls on psVar, the clock and ym throw NullPointerException early if
                // any is null; the timestamp itself comes from System.currentTimeMillis, not from
                // the clock.
                psVar.getClass();
                AdsServices services2 = AdsServices.INSTANCE;
                services2.clock.getClass();
                R3_2 r3 = new R3_2(i, System.currentTimeMillis(), str2, str);
                Ym ym = psVar.a;
                ym.getClass();
                ym.c(new ac(23, ym, r3));
                return;
        }
    }

    @Override
    public final boolean onClick(View view) {
        ((BottomSheetBehavior) this.target).B(this.index);
        return true;
    }

    // Reads a variable-length integer whose leading bits give its byte count
    public final long readVarNumber(PeekableInput input) {
        ScratchBuffer scratch = (ScratchBuffer) this.target;
        byte[] bArr = scratch.data;
        int i = 0;
        // The first byte's leading zero bits give the number of extra bytes: 0x41 has one, so its
        // length marker 0x40 is cleared, leaving 1, and a following 0x23 gives (1 << 8) + 0x23 =
        // 291 with index advanced by 2.
        input.peek(bArr, 0, 1, false);
        int i2 = 0;
        int i3 = scratch.data[0] & 255;
        // A zero first byte has no length marker, so Long.MIN_VALUE is returned as a sentinel and
        // nothing is added to index.
        if (i3 == 0) {
            return Long.MIN_VALUE;
        }
        int i4 = 128;
        while ((i3 & i4) == 0) {
            i4 >>= 1;
            i2++;
        }
        int i5 = (i4 ^ (-1)) & i3;
        input.peek(scratch.data, 1, i2, false);
        while (i < i2) {
            i++;
            i5 = (scratch.data[i] & 255) + (i5 << 8);
        }
        // Counts the marker byte plus the extra bytes, so index is the running total consumed
        // across calls.
        this.index = i2 + 1 + this.index;
        return i5;
    }

    @Override
    public final Object runIfReady(TaskResult result) {
        // A failed result returns FALSE without looking at its exception; a success sends a
        // LogEvent coded with index and reports TRUE.
        if (result.isSuccessful()) {
            int i = this.index;
            SB sb = (f4_2) this.target;
            Qt qt = (Qt) result.getResult();
            byte[] d = ((i4) sb.b()).d();
            qt.getClass();
            LogEvent event = new LogEvent(qt, d);
            event.eventCode = i;
            event.send();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    @Override
    public final boolean isReady() {
        // A released period counts as not ready, so the track holder list is never read after
        // release.
        StreamPeriod period = (StreamPeriod) this.target;
        int i = this.index;
        if (!period.released) {
            TrackHolder holder = (TrackHolder) period.trackHolders.get(i);
            if (holder.sampleStream.isReady(holder.loadingFinished)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void readVarLengthBuffer(JsonWriter jsonWriter) throws IOException {
        // Starts with name, so the caller must already have opened an enclosing JSON object; the
        // output nests {"firstline": {"code": index}} ahead of the map's entries inside "params".
        Map map = (Map) this.target;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject().name("code").value(this.index).endObject();
        JsonHelper.writeMap(jsonWriter, map);
        jsonWriter.endObject();
    }

    @Override
    public final int seekTo(long j) {
        StreamPeriod period = (StreamPeriod) this.target;
        int i2 = this.index;
        // Returns -3 once the period is released; otherwise skips as many samples as the stream
        // allows up to time j and returns that count.
        if (period.released) {
            return -3;
        }
        TrackHolder holder = (TrackHolder) period.trackHolders.get(i2);
        SampleStream sampleStream = holder.sampleStream;
        int k = sampleStream.getSkipCount(holder.loadingFinished, j);
        sampleStream.skip(k);
        return k;
    }

    public final String toHexString(ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            sb.append(((String) arrayList.get(i)).toLowerCase(Locale.US));
            sb.append('\n');
        }
        // split drops trailing empty strings, so a list holding only empty strings yields no parts
        // and an empty string comes back.
        String[] split = sb.toString().split("\n");
        if (split.length == 0) {
            return "";
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4096);
        // Flags 10 combine NO_WRAP and URL_SAFE, giving one line of URL-safe Base64.
        Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 10);
        // index is the queue's initial capacity and must be at least 1, or PriorityQueue throws
        // IllegalArgumentException.
        PriorityQueue priorityQueue = new PriorityQueue(this.index, new com.google.android.gms.internal.ads.b_2(5));
        for (int i2 = 0; i2 < split.length; i2++) {
            String[] t = RB.t(split[i2], false);
            if (t.length != 0) {
                int length = t.length;
                // A line of fewer than six words is hashed whole; a longer line gets one hash per
                // six-word window, so eight words give windows starting at 0, 1 and 2.
                if (length < 6) {
                    wb.t(this.index, wb.x(length, t), wb.l(t, 0, length), length, priorityQueue);
                } else {
                    // Rolling hash over every run of six consecutive words
                    long x = wb.x(6, t);
                    wb.t(this.index, x, wb.l(t, 0, 6), 6, priorityQueue);
                    for (int i3 = 1; i3 < (t.length - 6) + 1; i3++) {
                        int a = RB.a(t[i3 - 1]);
                        int a2 = RB.a(t[(i3 + 6) - 1]);
                        String l = wb.l(t, i3, 6);
                        long b = wb.b(5, 16785407L);
                        // Removes the outgoing word's term scaled by wb.b's result, multiplies by
                        // 16785407 and adds the incoming word's term, all modulo 1073807359;
                        // adding 2147483647 keeps each word term non-negative before the modulus.
                        long x2 = ((((x + (1073807359 - ((b * (((a + 2147483647L) % 1073807359) % 1073807359)) % 1073807359))) % 1073807359) * 16785407) % 1073807359) + ((a2 + 2147483647L) % 1073807359);
                        x = x2 % 1073807359;
                        wb.t(this.index, x, l, t.length, priorityQueue);
                    }
                }
            }
        }
        // The iterator visits entries in heap order, not in priority order.
        Iterator it = priorityQueue.iterator();
        while (it.hasNext()) {
            f6_2 entry = (f6_2) it.next();
            try {
                base64OutputStream.write(((e6_2) this.target).B1(entry.b));
            } catch (IOException e) {
                AdsLog.error("Error while writing hash to byteStream", e);
                // After a write fails, later entries are not written, but the bytes already
                // encoded are still returned.
                break;
            }
        }
        try {
            // Closing flushes the final partial Base64 group; reading the byte stream before this
            // would lose it.
            base64OutputStream.close();
        } catch (IOException e2) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e2);
        }
        String result = "";
        try {
            byteArrayOutputStream.close();
            result = byteArrayOutputStream.toString();
        } catch (IOException e3) {
            AdsLog.error("HashManager: Unable to convert to Base64.", e3);
        }
        return result;
    }

    /**
     * Same decoding as readVarNumber, reading through n.P into dp's array; see the worked example
     * there.
     */
    public final long readVarNumberFromInput(com.google.android.gms.internal.ads.N_2 n) {
        dp dpVar = (dp) this.target;
        byte[] bArr = dpVar.a;
        int i = 0;
        n.P(bArr, 0, 1, false);
        int i2 = 0;
        int i3 = dpVar.a[0] & 255;
        if (i3 == 0) {
            return Long.MIN_VALUE;
        }
        int i4 = 128;
        while ((i3 & i4) == 0) {
            i4 >>= 1;
            i2++;
        }
        int i5 = (i4 ^ (-1)) & i3;
        n.P(dpVar.a, 1, i2, false);
        while (i < i2) {
            i++;
            i5 = (dpVar.a[i] & 255) + (i5 << 8);
        }
        this.index += i2 + 1;
        return i5;
    }

    @Override
    public final int readData(FormatHolderRef formatHolder, InputBuffer buffer, int i) {
        StreamPeriod period = (StreamPeriod) this.target;
        int i2 = this.index;
        if (period.released) {
            return -3;
        }
        TrackHolder holder = (TrackHolder) period.trackHolders.get(i2);
        // Returns the stream's read result, passing along whether the holder has finished loading.
        return holder.sampleStream.read(formatHolder, buffer, i, holder.loadingFinished);
    }

    @Override
    public final void p(Throwable th) {
        // Kind 7 ignores the error; any other kind sends it to the shared error reporter.
        switch (this.kind) {
            case 7:
                return;
            default:
                AdsServices.INSTANCE.errorReporter.report("BufferingUrlPinger.attributionReportingManager", th);
                return;
        }
    }

    public SwitchableTask(int type, Map map) {
        this.kind = 4;
        this.index = type;
        this.target = map;
    }

    public SwitchableTask(int i) {
        this.kind = 6;
        // The e6_2 target is what toHexString calls to turn each queued entry into bytes; i sets
        // the queue capacity.
        this.target = new e6_2(2);
        this.index = i;
    }

    /**
     * The byte argument only picks this overload; index stays 0 so the readers count bytes from
     * the start, and kind 12 gets the ScratchBuffer that readVarNumber expects.
     */
    public SwitchableTask(int i, byte b) {
        this.kind = i;
        switch (i) {
            case 12:
                this.target = new ScratchBuffer(8);
                return;
            default:
                this.target = new dp(8);
                return;
        }
    }

    public SwitchableTask(Component component, int i) {
        this.kind = 13;
        // Rejects a null component before storing it.
        Checks.notNull(component);
        this.target = component;
        this.index = i;
    }

    public SwitchableTask(ServisPlayer servisPlayer) {
        this.kind = 0;
        this.index = 0;
        this.target = servisPlayer;
    }

    /**
     * The unchecked cast is erased, so any Throwable, checked or not, leaves without a throws
     * clause; the return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
