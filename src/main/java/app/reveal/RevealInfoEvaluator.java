/*
 * Interpolates RevealInfo values for animators by lerping centre x, centre y and radius with the
 * same fraction.
 */
package app.reveal;

import android.animation.TypeEvaluator;

import app.math.MathUtils;

public final class RevealInfoEvaluator implements TypeEvaluator {
    public static final RevealInfoEvaluator EVALUATOR = new RevealInfoEvaluator();
    /**
     * Each evaluate call overwrites and returns this one object, and every animator using
     * EVALUATOR shares it. A caller that keeps a result must copy it, as
     * RevealHelper.updateRevealInfo does.
     */
    public final RevealInfo tempInfo = new RevealInfo((AccessTag) null);

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        RevealInfo startInfo = (RevealInfo) startValue;
        RevealInfo endInfo = (RevealInfo) endValue;
        float centerX = MathUtils.lerp(startInfo.centerX, endInfo.centerX, fraction);
        float centerY = MathUtils.lerp(startInfo.centerY, endInfo.centerY, fraction);
        float radius = MathUtils.lerp(startInfo.radius, endInfo.radius, fraction);
        RevealInfo result = this.tempInfo;
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
