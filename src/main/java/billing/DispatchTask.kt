/*
 * Runs one of three deferred jobs, chosen by type, and reads its inputs from four untyped slots
 * that each branch casts back to concrete types. Type 0 opens a deep-link callback URL in the
 * activity. Type 1 classifies view data with an on-device model and stores any label other than
 * "other". Every other type encodes an event and queues it on the scheduler's executor. The slot
 * order must match the branch's casts, or run throws ClassCastException.
 */
package billing

import callback.TaskCallback
import com.velrito.MainActivity
import crash.ErrorReporter
import model.ModelRunner
import prediction.EventPredictor
import prediction.FeatureExtractor
import prediction.PredictionLogger
import scheduler.EventScheduler
import sdk.AppContextProvider
import transport.EventData
import transport.TransportContext
import util.DeviceInfo

import java.util.Locale

import org.json.JSONObject

class DispatchTask(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val type: Int,
) : Runnable {

    /**
     * Places the arguments in the slots the type-1 branch reads: button text in first, path id in
     * second, view data in third and predictor in fourth.
     */
    constructor(viewData: JSONObject, buttonText: String, predictor: EventPredictor, pathId: String) : this(buttonText, pathId, viewData, predictor, 1)

    override fun run() {
        // type selects which deferred action this task performs
        when (type) {
            0 -> {
                val prefix = first as String
                val footer = second as String?
                val params = third as String?
                val context = fourth as MainActivity
                val url = "${prefix}callback/app-deeplink?target=$footer&params=$params"
                context.openUrl(url)
            }
            1 -> {
                val viewData = third as JSONObject
                val eventName = first as String
                val predictor = fourth as EventPredictor
                val pathId = second as String
                // Does nothing while the error reporter has disabled the predictor class.
                if (ErrorReporter.isDisabled(EventPredictor::class.java)) return
                // The inner catch silently drops every Exception, so the outer catch only reports
                // Throwables that are not Exceptions, such as Errors.
                try {
                    try {
                        val language = DeviceInfo.getLanguage(AppContextProvider.get())!!
                            .lowercase(Locale.getDefault())
                        val features = FeatureExtractor.extract(language, viewData)
                        val featureKey = FeatureExtractor.buildKey(
                            eventName, predictor.predictionLabels, language
                        )
                        if (features == null) return
                        val results = ModelRunner.predict(
                            ModelRunner.ModelType.MTML_APP_EVENT_PREDICTION,
                            arrayOf(features),
                            arrayOf(featureKey),
                        ) ?: return
                        val predicted = results[0]
                        PredictionLogger.log(pathId, predicted)
                        // Each prediction is logged against the path id before this check, but
                        // only labels other than "other" are saved.
                        if (predicted == "other") return
                        EventPredictor.Storage.save(predicted, eventName, features)
                    } catch (e: Exception) {
                        // swallow
                    }
                } catch (t: Throwable) {
                    ErrorReporter.logError(EventPredictor::class.java, t)
                }
            }
            else -> {
                val transport = first as EventScheduler
                val transportContext = second as TransportContext
                val callback = third as TaskCallback
                val event = fourth as EventData
                val logger = EventScheduler.logger
                try {
                    val backend = transport.backends[transportContext.backendName()]
                    if (backend == null) {
                        val message = String.format(
                            "Transport backend '%s' is not registered",
                            transportContext.backendName(),
                        )
                        // An unregistered backend is reported through the callback as
                        // IllegalArgumentException rather than thrown.
                        logger.warning(message)
                        callback.onResult(IllegalArgumentException(message))
                    } else {
                        val eventInternal = backend.encode(event)
                        transport.executor.execute(
                            ScheduleTask(transport, transportContext, eventInternal, 1)
                        )
                        // Success is signalled as soon as the task is queued, before ScheduleTask
                        // runs, so failures inside it never reach this callback.
                        callback.onResult(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onResult(e)
                }
            }
        }
    }
}
