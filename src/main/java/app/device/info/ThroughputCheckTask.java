package app.device.info;

import android.content.Context;

import app.throughput.MeasureJudge;

/**
 * Pre-check of the throughput session: whether a measurement is due now.
 */
public class ThroughputCheckTask extends BaseCallableTask {
    public final Context context;
    public final boolean isBackground;

    public ThroughputCheckTask(Context context, boolean isBackground) {
        this.context = context;
        this.isBackground = isBackground;
    }

    @Override
    public Boolean call() {
        // Judged again on every call. True means a measurement is due now.
        return new MeasureJudge(context, isBackground).shouldMeasure();
    }
}
