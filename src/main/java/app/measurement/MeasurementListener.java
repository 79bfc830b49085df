/*
 * Declares a single callback that receives a ResultEvent.
 */
package app.measurement;

import app.dispatch.ResultEvent;

public interface MeasurementListener {

  void onEvent(ResultEvent event);
}
