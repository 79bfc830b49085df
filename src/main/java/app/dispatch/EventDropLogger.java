/*
 * Interprets a count and two loosely typed objects differently for each interface. As a database
 * function it adds to a dropped-event tally in log_event_dropped, keyed by source and reason. As a
 * remote task it sends one media entry with a position to a session binder. As a critical section
 * it adds the count to the uploader clock and applies the result in a store transaction. As a
 * deferred handler it records a named value together with the count. Each role casts source and
 * reason to different types, so the constructor arguments must match the role used.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import analytics.EventRecorder;
import deferred.Deferred;
import deferred.DeferredHandler;
import droplog.DropReason;
import eventstore.DatabaseFunction;
import eventstore.EventStore;
import eventstore.SqliteEventStore;
import guard.CriticalSection;
import media.MediaEntry;
import report.ReportData;
import transport.TransportContext;
import upload.Uploader;

public final class EventDropLogger implements RemoteTask, CriticalSection, DatabaseFunction, DeferredHandler {
    public final long count;
    public final Object source;
    public final Object reason;

    public EventDropLogger(long count, Object source, Object reason) {
        this.source = source;
        this.reason = reason;
        this.count = count;
    }

    @Override
    public Object apply(Object target) {
        String[] args = new String[2];
        String sourceName = (String) this.source;
        args[0] = sourceName;
        DropReason reasonHolder = (DropReason) this.reason;
        SQLiteDatabase database = (SQLiteDatabase) target;
        int code = reasonHolder.code;
        args[1] = Integer.toString(code);
        // Checks first whether a row exists for this source name and this reason code, with the
        // code bound as a string.
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        int exists;
        try {
            exists = cursor.getCount() > 0 ? 1 : 0;
        } finally {
            // The cursor is closed in finally, so it is released even if getCount throws.
            cursor.close();
        }
        long dropped = this.count;
        // If no row exists, one is inserted with the count as its starting total; for example,
        // reason 4 with count 3 creates a row holding 3.
        if (exists == 0) {
            ContentValues values = new ContentValues();
            values.put("log_source", sourceName);
            values.put("reason", Integer.valueOf(code));
            values.put("events_dropped_count", Long.valueOf(dropped));
            database.insert("log_event_dropped", null, values);
            return null;
        }
        // If the row exists, the long count is concatenated into the SQL as a literal and added in
        // place, so 3 dropped onto a stored 5 gives 8. The key columns stay bound parameters.
        String update = "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + dropped + " WHERE log_source = ? AND reason = ?";
        database.execSQL(update, new String[]{sourceName, Integer.toString(code)});
        return null;
    }

    @Override
    public void deliverTo(SessionBinder sink, int token) throws RemoteException {
        RemoteSession holder = (RemoteSession) this.source;
        MediaEntry request = (MediaEntry) this.reason;
        sink.setItemWithPosition(holder.callback, token, request.toBundle(true), this.count);
    }

    @Override
    public Object runLocked() {
        Uploader service = (Uploader) this.source;
        TransportContext event = (TransportContext) this.reason;
        EventStore queueRef = service.eventStore;
        // The count is treated as an offset from the uploader clock's current time.
        long time = service.clock.getTime() + this.count;
        SqliteEventStore scheduler = (SqliteEventStore) queueRef;
        // getClass() throws NullPointerException if the event store is null, before the
        // transaction starts.
        scheduler.getClass();
        scheduler.inTransaction(new NextCallUpdate(time, event));
        return null;
    }

    @Override
    public void onAvailable(Deferred holder) {
        String name = (String) this.source;
        ReportData value = (ReportData) this.reason;
        ((EventRecorder) holder.get()).record(name, this.count, value);
    }

    public EventDropLogger(String source, long count, ReportData reason) {
        this.source = source;
        this.count = count;
        this.reason = reason;
    }
}
