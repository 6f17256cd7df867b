/*
 * Draws the layers of a price chart onto an Android Canvas: a trend band with a shaded fill, a
 * single line series, an indicator line, and candlestick bars with a volume strip, four extra
 * polylines and high/low labels. Callers must first set the plot corners, point count and padding.
 * The draw methods then map records to the screen through mapPoint, which is anchored at the left
 * edge, or mapPointScaled, which puts index pointCount on the right edge. Each draw method resets
 * the shared minValue, writes the screen coordinates it computed back into the records it was
 * given, and returns the scale values it chose so the caller can convert later with toValue or
 * screenToData.
 */
package com.alvoto.tradenow.component;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;

import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.bean.RatioRecord;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;

public final class LineChartRenderer {
    /**
     * Set once the record that gets the low label is found in the current drawCandles pass, and
     * cleared at the start of each pass.
     */
    private boolean lowFound;
    /**
     * Smallest value seen by the most recent draw call. toValue, toValueFromPoint and getMinValue
     * read it, so their results depend on which draw method ran last.
     */
    private float minValue = 100000000.0f;
    private boolean highFound;
    /**
     * Largest value seen by drawTrendLine, drawIndicatorLines or drawPriceSeries; drawCandles
     * keeps its maximum in a local instead.
     */
    private float maxValue = 0.0f;
    private float maxVolume = 0.0f;
    /**
     * Horizontal margin in pixels: bars whose mapped x falls closer than this to either canvas
     * edge are left out of drawIndicatorLines and drawCandles.
     */
    private int padding = 30;
    /**
     * Index that mapPointScaled places exactly on bottomRight.x.
     */
    private int pointCount;
    /**
     * Plot corners, which must be set before any draw or conversion call because every mapping
     * reads them.
     */
    private PointF topLeft;
    private PointF bottomRight;

    /**
     * x is measured from the left edge and y grows upward from the bottom edge. Example:
     * topLeft.x=10, p.x=3 and xScale=5 give x=25; bottomRight.y=800, p.y=4 and yScale=20 give
     * y=720.
     */
    private PointF mapPoint(PointF p, float xScale, float yScale) {
        PointF px = new PointF(p.x, p.y);
        px.x = this.topLeft.x + (p.x * xScale);
        px.y = (this.bottomRight.y - ((p.y * yScale) / 1.0f)) - (0.0f * yScale);
        return px;
    }

    /**
     * x is counted back from the right edge, and y is divided by divisor and raised by volumeMode
     * rows. Example: bottomRight=(1000,800), pointCount=100, p=(98,50), xScale=10, yScale=40,
     * divisor=10 and volumeMode=2 give x=980 and y=800-200-80=520.
     */
    private PointF mapPointScaled(PointF p, float xScale, float yScale, int volumeMode, float divisor) {
        PointF px = new PointF(p.x, p.y);
        px.x = this.bottomRight.x - ((this.pointCount - p.x) * xScale);
        px.y = (this.bottomRight.y - ((p.y * yScale) / divisor)) - (((float) volumeMode) * yScale);
        return px;
    }

    public float getMinValue() {
        return this.minValue;
    }

    /**
     * Inverse of toValueFromPoint: the price band starts two rows (volumeMode*2 px) above the
     * bottom edge and is eight rows tall, and displayValue is the price range it spans. With
     * bottomRight.y=800, volumeMode=50 and py=500, (700-500)/400 = 0.5, so the result is minValue
     * plus half the range.
     */
    public float toValue(float py, int volumeMode, float displayValue) {
        PointF origin = new PointF(this.bottomRight.x, this.bottomRight.y - ((float) (volumeMode * 2)));
        return ((origin.y - py) * displayValue) / ((float) (volumeMode * 8)) + this.minValue;
    }

    /**
     * Converts a price to a screen y: minValue sits at reference.y and minValue+safeRange sits
     * eight rows (8*volumeMode px) above it. With volumeMode=50 and a price a quarter of the way
     * up the range, the offset is -100. A zero range puts every price four rows up, in the middle
     * of the band.
     */
    public float toValueFromPoint(float targetPrice, int volumeMode, PointF reference, float safeRange) {
        float offset = (-8 * volumeMode) / 2;
        if (safeRange != 0.0f) {
            offset = (-8 * volumeMode) * (targetPrice - this.minValue) / safeRange;
        }
        return reference.y + offset;
    }

    /**
     * Draws ratio1 as a white line over a half-transparent gradient fill and ratio4 as a yellow
     * line, in a band six rows tall that is symmetric about centerValue, and returns the band's
     * half-height in value units. prices must hold at least one record, because the fill path
     * starts at its first element.
     */
    public float drawTrendLine(Canvas canvas, List<RatioRecord> prices, float centerValue, Paint paint, float xScale, float yScale) {
        List<RatioRecord> upperBand = new ArrayList();
        List<RatioRecord> shadeSegments = new ArrayList();
        this.minValue = 1000000.0f;
        this.maxValue = 0.0f;
        upperBand.clear();
        shadeSegments.clear();
        // First pass stores each record's screen x in its score and takes the range over both
        // ratio1 and ratio4.
        int i = 1;
        while (i < prices.size() + 1) {
            RatioRecord changeRatio = (RatioRecord) prices.get(i - 1);
            PointF tmpPrice = new PointF(changeRatio.getCount(), changeRatio.getRatio1());
            tmpPrice = mapPoint(tmpPrice, xScale, yScale);
            changeRatio.setScore(tmpPrice.x);
            float value = changeRatio.getRatio1();
            upperBand.add(changeRatio);
            if (value > this.maxValue) {
                this.maxValue = value;
            }
            if (value < this.minValue) {
                this.minValue = value;
            }
            value = changeRatio.getRatio4();
            if (value > this.maxValue) {
                this.maxValue = value;
            }
            if (value < this.minValue) {
                this.minValue = value;
            }
            i++;
        }
        // The band extends 1% past whichever side lies farther from centerValue, so centerValue
        // stays on the middle row. Example: center=10, max=12 and min=9 give tdiff=2.02.
        float maxDistance = this.maxValue - centerValue;
        float minDistance = centerValue - this.minValue;
        float tdiff = 0.0f;
        if (maxDistance > minDistance) {
            tdiff = maxDistance * 1.01f;
        } else {
            tdiff = minDistance * 1.01f;
        }
        float pointY = 0.0f;
        float gradientTop = 100000000.0f;
        i = 1;
        while (i < prices.size() + 1) {
            RatioRecord changeRatio = (RatioRecord) prices.get(i - 1);
            float value = changeRatio.getRatio1();
            if (tdiff != 0.0f) {
                // centerValue+tdiff maps to topLeft.y, centerValue to three rows down and
                // centerValue-tdiff to six rows down. With the numbers above, a value of 12 lands
                // about 0.03 rows below the top.
                pointY = this.topLeft.y + ((((centerValue + tdiff) - value) * (yScale * 3.0f)) / tdiff);
            } else {
                // A zero tdiff means every value equals centerValue, so all points sit on the
                // middle row.
                pointY = this.topLeft.y + (yScale * 3.0f);
            }
            // gradientTop tracks the highest on-screen ratio1 point, which becomes the top of the fill
            // gradient.
            if (pointY < gradientTop) {
                gradientTop = pointY;
            }
            // ratio5 and ratio7 carry the screen y of ratio1 and ratio4 into the drawing loop
            // below.
            changeRatio.setRatio5(pointY);
            value = changeRatio.getRatio4();
            if (tdiff != 0.0f) {
                pointY = this.topLeft.y + ((((centerValue + tdiff) - value) * (yScale * 3.0f)) / tdiff);
            } else {
                pointY = this.topLeft.y + (yScale * 3.0f);
            }
            changeRatio.setRatio7(pointY);
            shadeSegments.add(changeRatio);
            i++;
        }
        // The gradient runs from the highest ratio1 point down to the fill baseline two rows above
        // the bottom edge, and MIRROR repeats it reversed outside that span.
        LinearGradient gradient = new LinearGradient(0.0f, gradientTop, 0.0f, this.bottomRight.y - (2.0f * yScale), new int[]{Color.rgb(100, 100, 100), Color.rgb(14, 14, 14)}, new float[]{0.0f, 1.0f}, Shader.TileMode.MIRROR);
        Paint paint2 = new Paint();
        paint2.setShader(gradient);
        paint2.setAlpha(128);
        Path path = new Path();
        path.reset();
        // The caller's paint is reset here, so any shader, color or style it carried is lost.
        paint.reset();
        paint.setAntiAlias(false);
        paint.setShader(null);
        paint.setStrokeWidth(2.0f);
        // The fill outline starts on the baseline below the first point and climbs to that point.
        path.moveTo(new PointF(((RatioRecord) shadeSegments.get(0)).getScore(), ((RatioRecord) shadeSegments.get(0)).getRatio5()).x, this.bottomRight.y - (2.0f * yScale));
        path.lineTo(((RatioRecord) shadeSegments.get(0)).getScore(), ((RatioRecord) shadeSegments.get(0)).getRatio5());
        int j = 1;
        while (j < shadeSegments.size()) {
            PointF from = new PointF(shadeSegments.get(j - 1).getScore(), shadeSegments.get(j - 1).getRatio5());
            PointF to = new PointF(shadeSegments.get(j).getScore(), shadeSegments.get(j).getRatio5());
            paint.setColor(Color.WHITE);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            // A quad whose control point is the chord midpoint is a straight segment, so the fill
            // edge follows the white line exactly.
            path.quadTo((from.x + to.x) / 2.0f, (from.y + to.y) / 2.0f, to.x, to.y);
            from = new PointF(shadeSegments.get(j - 1).getScore(), shadeSegments.get(j - 1).getRatio7());
            to = new PointF(shadeSegments.get(j).getScore(), shadeSegments.get(j).getRatio7());
            paint.setColor(Color.YELLOW);
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            j++;
        }
        // Drop to the baseline under the last point and run back along it to close the fill area.
        path.lineTo(new PointF(((RatioRecord) shadeSegments.get(shadeSegments.size() - 1)).getScore(), ((RatioRecord) shadeSegments.get(shadeSegments.size() - 1)).getRatio5()).x, this.bottomRight.y - (2.0f * yScale));
        path.lineTo(((RatioRecord) shadeSegments.get(0)).getScore(), this.bottomRight.y - (2.0f * yScale));
        path.close();
        canvas.drawPath(path, paint2);
        return tdiff;
    }

    /**
     * Draws valueS as a line scaled to fit within two rows above the bottom edge, and returns the
     * divisor that achieved this, or 1 when no bar is visible. Kept bars get their screen x in
     * metricI and their y in metricC.
     */
    public int drawIndicatorLines(Canvas canvas, List<KLineBar> prices, Paint paint, float xScale, float yScale, float canvasWidth, int volumeMode) {
        float topY = 1000.0f;
        float bottomY = 0.0f;
        List<KLineBar> baseLine = new ArrayList();
        List<KLineBar> baseLineX = new ArrayList();
        this.minValue = 1000000.0f;
        this.maxValue = 0.0f;
        baseLineX.clear();
        baseLine.clear();
        int i = 1;
        while (i < prices.size() + 1) {
            KLineBar bar = prices.get(i - 1);
            PointF tmpPrice = mapPointScaled(new PointF(bar.getCountH(), bar.getValueS()), xScale, yScale, 0, (float) volumeMode);
            float value = bar.getValueS();
            // Only bars whose mapped x lies inside the padding margins count toward the range and
            // are drawn.
            if (tmpPrice.x >= ((float) this.padding) && tmpPrice.x <= canvasWidth - ((float) this.padding)) {
                baseLineX.add(bar);
                if (value > this.maxValue) {
                    this.maxValue = value;
                }
                if (value < this.minValue) {
                    this.minValue = value;
                }
            }
            i++;
        }
        if (baseLineX.size() == 0) {
            return 1;
        }
        // Points are drawn relative to minValue, so the lowest one lands on the bottom edge and a
        // pass fits when (max-min)*yScale/divisor is at most 2*yScale. With max-min=9 and
        // volumeMode=1, divisors 1 to 4 fail and 5 fits.
        int divisor = volumeMode;
        // Raise the divisor until all visible points fit within two rows of height.
        while (Math.abs(topY - bottomY) > 2.0f * yScale) {
            baseLine.clear();
            bottomY = 0.0f;
            // Every visible point lies at or above the bottom edge, so the pass starts its highest
            // point there.
            topY = this.bottomRight.y;
            i = 1;
            while (i < baseLineX.size() + 1) {
                KLineBar bar = baseLineX.get(i - 1);
                PointF tmpPrice2 = mapPointScaled(new PointF(bar.getCountH(), bar.getValueS() - this.minValue), xScale, yScale, 0, (float) divisor);
                bar.setMetricC(tmpPrice2.y);
                bar.setMetricI(tmpPrice2.x);
                // A point above the canvas top fails the pass at once; resetting the spread to a
                // large value keeps the outer loop going.
                if (tmpPrice2.y < 0.0f) {
                    bottomY = 0.0f;
                    topY = 1000.0f;
                    break;
                }
                if (tmpPrice2.y > bottomY) {
                    bottomY = tmpPrice2.y;
                }
                if (tmpPrice2.y < topY && tmpPrice2.y > 0.0f) {
                    topY = tmpPrice2.y;
                }
                // Once the spread exceeds two rows the pass is abandoned and the next divisor is
                // tried; the partial baseLine is cleared when the next pass starts.
                if (Math.abs(bottomY - topY) > yScale * 2.0f) {
                    bottomY = 0.0f;
                    topY = 1000.0f;
                    break;
                } else {
                    baseLine.add(bar);
                    i++;
                }
            }
            divisor++;
        }
        // The loop increments after the pass that fit, so step back to that pass's divisor.
        divisor--;
        i = 1;
        while (i < baseLine.size()) {
            PointF from = new PointF(baseLine.get(i - 1).getMetricI(), baseLine.get(i - 1).getMetricC());
            PointF to = new PointF(baseLine.get(i).getMetricI(), baseLine.get(i).getMetricC());
            // Half a bar width is added so the line passes through bar centers.
            canvas.drawLine(from.x + (xScale / 2.0f), from.y, to.x + (xScale / 2.0f), to.y, paint);
            i++;
        }
        return divisor;
    }

    /**
     * Inverts mapPointScaled's y for offset 0 and divisor volumeMode: bottomRight.y=800, py=700,
     * yScale=50 and volumeMode=10 give 20. x is computed from a fixed touch x of 0, so it depends
     * only on topLeft.x and xScale.
     */
    public PointF screenToData(float py, float xScale, float yScale, int volumeMode) {
        PointF touch = new PointF(0.0f, py);
        PointF data = new PointF();
        data.x = ((touch.x - this.topLeft.x) / xScale) + 1.0f;
        data.y = ((this.bottomRight.y - touch.y) / yScale) * ((float) volumeMode);
        return data;
    }

    /**
     * Draws ratio3 as a line whose visible range fills two rows above the bottom edge, and returns
     * that range as "min|max". The range comes only from records whose x falls on the canvas, but
     * every record is positioned and connected, so off-canvas values can land outside those two
     * rows.
     */
    public String drawPriceSeries(Canvas canvas, List<RatioRecord> prices, Paint paint, float xScale, float yScale, int canvasWidth) {
        List<RatioRecord> baseLine = new ArrayList();
        List<RatioRecord> baseLineX = new ArrayList();
        this.minValue = 1000000.0f;
        this.maxValue = 0.0f;
        baseLineX.clear();
        baseLine.clear();
        int i = 1;
        while (i < prices.size() + 1) {
            RatioRecord changeRatio = (RatioRecord) prices.get(i - 1);
            PointF tmpPrice = new PointF(changeRatio.getCount(), changeRatio.getRatio3());
            tmpPrice = mapPoint(tmpPrice, xScale, yScale);
            float value = changeRatio.getRatio3();
            if (tmpPrice.x >= 0.0f && tmpPrice.x <= ((float) canvasWidth)) {
                baseLineX.add(changeRatio);
                if (value > this.maxValue) {
                    this.maxValue = value;
                }
                if (value < this.minValue) {
                    this.minValue = value;
                }
            }
            i++;
        }
        // A flat range is widened so the division below never divides by zero: the maximum always
        // gains one, and the minimum loses one only when it is above zero.
        if (this.maxValue == this.minValue) {
            this.maxValue += 1.0f;
            if (this.minValue > 0.0f) {
                this.minValue -= 1.0f;
            }
        }
        i = 1;
        while (i < prices.size() + 1) {
            RatioRecord changeRatio2 = (RatioRecord) prices.get(i - 1);
            // minValue maps to bottomRight.y and maxValue to two rows above it. Example: min=5,
            // max=7, value 6, yScale=40 and bottom 800 give 800-80/2=760.
            float by = -((changeRatio2.getRatio3() - this.minValue) * yScale) * 2.0f;
            by /= this.maxValue - this.minValue;
            by += this.bottomRight.y;
            PointF tmpPrice = new PointF(changeRatio2.getCount(), changeRatio2.getRatio3());
            tmpPrice = mapPoint(tmpPrice, xScale, yScale);
            changeRatio2.setScore(tmpPrice.x);
            changeRatio2.setRatio6(by);
            baseLine.add(changeRatio2);
            i++;
        }
        i = 1;
        while (i < baseLine.size()) {
            PointF from = new PointF(baseLine.get(i - 1).getScore(), baseLine.get(i - 1).getRatio6());
            PointF to = new PointF(baseLine.get(i).getScore(), baseLine.get(i).getRatio6());
            canvas.drawLine(from.x, from.y, to.x, to.y, paint);
            i++;
        }
        return this.minValue + "|" + this.maxValue;
    }

    /**
     * Draws a bent leader line with the price text. Its direction flips to the left when x passes
     * screenWidth/2, and downward when y is within 100 px of the top, so the label stays on screen.
     */
    private static void drawPriceLabel(float price, float x, float y, Paint paint, Canvas canvas, float barWidth, int priceType, float displayValue) {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2.0f);
        float h = 10.0f;
        float w = 50.0f;
        if (x > ((float) (ThemeColors.screenWidth / 2))) {
            h = -10.0f;
            w = -50.0f;
        }
        float v = 10.0f;
        float u = 50.0f;
        if (y < 100.0f) {
            v = -10.0f;
            u = -50.0f;
        }
        PointF tp2 = new PointF(x, y);
        // Three strokes: a diagonal leader from the bar center to an elbow 50 px across and 50 px
        // up (as flipped above), a horizontal tick of length h back toward the bar, and a vertical
        // tick of length v below the elbow. Example: x=100, y=300 and barWidth=10 on the left half
        // give a leader from (105,300) to (155,250).
        canvas.drawLine(tp2.x + (barWidth / 2.0f), tp2.y, tp2.x + (barWidth / 2.0f) + w, tp2.y - u, paint);
        canvas.drawLine(((tp2.x + (barWidth / 2.0f)) + w) - h, tp2.y - u, (tp2.x + (barWidth / 2.0f)) + w, tp2.y - u, paint);
        canvas.drawLine((tp2.x + (barWidth / 2.0f)) + w, (tp2.y - u) + v, (tp2.x + (barWidth / 2.0f)) + w, tp2.y - u, paint);
        paint.setTextSize(25.0f);
        // The text sits v above the elbow; only when the label is flipped down on the right half
        // does it use 2v, which is 20 px below the elbow.
        float textOffset = (y >= 100.0f || x < ((float) (ThemeColors.screenWidth / 2))) ? v / 2.0f : v;
        // The label shows the price multiplied by displayValue, formatted with priceType.
        canvas.drawText("" + PriceFormatter.format(Float.valueOf(price * displayValue), priceType), ((tp2.x + (barWidth / 2.0f)) + w) + h, (tp2.y - u) - (textOffset * 2.0f), paint);
    }

    /**
     * Each call adds a separate sub-path between two bar centers, and the quad's control point is
     * the chord midpoint, so each segment is straight.
     */
    private static void addSmoothSegment(PointF from, PointF to, float barWidth, Path path) {
        float x1 = from.x + (barWidth / 2.0f);
        float y1 = from.y;
        float x2 = to.x + (barWidth / 2.0f);
        float y2 = to.y;
        float mx = (x1 + x2) / 2.0f;
        float my = (y1 + y2) / 2.0f;
        path.moveTo(x1, y1);
        path.quadTo(mx, my, x2, y2);
    }

    /**
     * Draws candle bodies and wicks from valueP, valueQ, valueN and valueO in an eight-row price
     * band above a two-row volume strip built from valueR. It joins valueT to valueW across bars
     * as four colored polylines and labels the highest valueN and the lowest valueO. It returns
     * "priceRange|volumeDivisor", or "1|1" when no bar lies inside the padding. barWidth serves as
     * the x scale and volumeMode as the row height in pixels.
     */
    public String drawCandles(Canvas canvas, List<KLineBar> prices, Paint paint, float barWidth, int volumeMode, float canvasWidth, float yFactor, int priceType, int priceFormat, float displayValue) {
        List<KLineBar> baseLine = new ArrayList();
        List<KLineBar> baseLineX = new ArrayList();
        this.minValue = 10000000.0f;
        this.maxVolume = 0.0f;
        baseLine.clear();
        baseLineX.clear();
        this.lowFound = false;
        this.highFound = false;
        PointF priceBase = new PointF(this.bottomRight.x, this.bottomRight.y - ((float) (volumeMode * 2)));
        float highest = -1.0f;
        float lowest = 1.0E10f;
        float oldmin = 0.0f;
        int i = 1;
        while (i < prices.size() + 1) {
            KLineBar bar = prices.get(i - 1);
            PointF tmpPrice = mapPointScaled(new PointF(bar.getCountH(), bar.getValueN()), barWidth, (float) volumeMode, 2, yFactor);
            // Visibility depends only on x. minValue takes the lowest valueO and any positive
            // valueT to valueW, while oldmin here collects the largest of valueN and valueT to
            // valueW.
            if (tmpPrice.x <= canvasWidth - ((float) this.padding) && tmpPrice.x >= ((float) this.padding)) {
                float value = bar.getValueR();
                if (value > this.maxVolume) {
                    this.maxVolume = value;
                }
                value = bar.getValueO();
                if (value < this.minValue) {
                    this.minValue = value;
                }
                if (value < lowest) {
                    lowest = value;
                }
                value = bar.getValueT();
                if (value < this.minValue && value > 0.0f) {
                    this.minValue = value;
                }
                if (value > oldmin) {
                    oldmin = value;
                }
                value = bar.getValueU();
                if (value < this.minValue && value > 0.0f) {
                    this.minValue = value;
                }
                if (value > oldmin) {
                    oldmin = value;
                }
                value = bar.getValueV();
                if (value < this.minValue && value > 0.0f) {
                    this.minValue = value;
                }
                if (value > oldmin) {
                    oldmin = value;
                }
                value = bar.getValueW();
                if (value < this.minValue && value > 0.0f) {
                    this.minValue = value;
                }
                if (value > oldmin) {
                    oldmin = value;
                }
                value = bar.getValueN();
                if (value > oldmin) {
                    oldmin = value;
                }
                if (value > highest) {
                    highest = value;
                }
                baseLineX.add(bar);
            }
            i++;
        }
        if (baseLineX.size() == 0) {
            return "1|1";
        }
        // With this range, minValue sits on priceBase.y and the top value sits eight rows above
        // it.
        float priceRange = oldmin - this.minValue;
        i = 1;
        while (i < baseLineX.size() + 1) {
            KLineBar bar = baseLineX.get(i - 1);
            PointF tmpPrice = mapPointScaled(new PointF(bar.getCountH(), bar.getValueN()), barWidth, (float) volumeMode, 2, yFactor);
            bar.setMetricI(tmpPrice.x);
            bar.setValueX(toValueFromPoint(bar.getValueN(), volumeMode, priceBase, priceRange));
            bar.setValueY(toValueFromPoint(bar.getValueO(), volumeMode, priceBase, priceRange));
            bar.setMetricA(toValueFromPoint(bar.getValueQ(), volumeMode, priceBase, priceRange));
            bar.setValueZ(toValueFromPoint(bar.getValueP(), volumeMode, priceBase, priceRange));
            // Non-positive line values are stored as -1, which the spline loop treats as a gap.
            if (bar.getValueT() > 0.0f) {
                bar.setMetricD(toValueFromPoint(bar.getValueT(), volumeMode, priceBase, priceRange));
            } else {
                bar.setMetricD(-1.0f);
            }
            if (bar.getValueU() > 0.0f) {
                bar.setMetricE(toValueFromPoint(bar.getValueU(), volumeMode, priceBase, priceRange));
            } else {
                bar.setMetricE(-1.0f);
            }
            if (bar.getValueV() > 0.0f) {
                bar.setMetricF(toValueFromPoint(bar.getValueV(), volumeMode, priceBase, priceRange));
            } else {
                bar.setMetricF(-1.0f);
            }
            if (bar.getValueW() > 0.0f) {
                bar.setMetricG(toValueFromPoint(bar.getValueW(), volumeMode, priceBase, priceRange));
            } else {
                bar.setMetricG(-1.0f);
            }
            baseLine.add(bar);
            i++;
        }
        // The volume divisor starts at priceType and rises by one until the tallest volume bar is
        // at most two rows high. Since y = bottom - valueR*volumeMode/divisor, a pass fits once
        // the divisor is at least maxR/2. Starting at 1 with maxR=1000, this takes 500 passes and
        // settles on 500.
        float volumeDivisor = priceType;
        oldmin = 1000000.0f;
        float ymin = 0.0f;
        // A value of 0 with no offset maps to the bottom edge, which each pass uses as its lowest
        // point.
        PointF volumeBase = mapPointScaled(new PointF(2.0f, 0.0f), barWidth, (float) volumeMode, 0, volumeDivisor);
        // Raise the volume divisor until all bars fit within two rows of height.
        while (Math.abs(ymin - oldmin) > ((float) (volumeMode * 2))) {
            oldmin = 1000000.0f;
            ymin = volumeBase.y;
            i = 1;
            while (i < baseLine.size() + 1) {
                KLineBar bar = baseLine.get(i - 1);
                PointF tmpPrice = mapPointScaled(new PointF(bar.getCountH(), bar.getValueR()), barWidth, (float) volumeMode, 0, volumeDivisor);
                if (tmpPrice.y < 0.0f) {
                    ymin = 0.0f;
                    oldmin = 1000000.0f;
                    break;
                }
                if (tmpPrice.y > ymin) {
                    ymin = tmpPrice.y;
                }
                if (tmpPrice.y < oldmin) {
                    oldmin = tmpPrice.y;
                }
                if (Math.abs(ymin - oldmin) > ((float) (volumeMode * 2))) {
                    oldmin = 1000000.0f;
                    break;
                }
                // Bars above the bottom edge start 2 px lower; bars already on it stay where they
                // are.
                if (tmpPrice.y < this.bottomRight.y) {
                    tmpPrice.y += 2.0f;
                }
                bar.setMetricB(tmpPrice.y);
                bar.setMetricI(tmpPrice.x);
                i++;
            }
            volumeDivisor += 1.0f;
        }
        // Step back to the divisor of the pass that fit; it replaces volumeMode and is returned in
        // the result string.
        volumeDivisor--;
        volumeMode = (int) volumeDivisor;
        Path spline0 = new Path();
        spline0.reset();
        Path spline1 = new Path();
        spline1.reset();
        Path spline2 = new Path();
        spline2.reset();
        Path spline3 = new Path();
        spline3.reset();
        KLineBar lowestRecord = null;
        KLineBar highestRecord = null;
        i = 1;
        while (i < baseLine.size() + 1) {
            KLineBar bar = baseLine.get(i - 1);
            PointF tp1 = new PointF(bar.getMetricI(), bar.getValueZ());
            PointF tp2 = new PointF(bar.getMetricI(), bar.getMetricA());
            PointF tp3 = new PointF(bar.getMetricI(), bar.getValueX());
            PointF tp4 = new PointF(bar.getMetricI(), bar.getValueY());
            PointF tpv = new PointF(bar.getMetricI(), bar.getMetricB());
            if (tp1.y == this.topLeft.y) {
                tp1.y += 1.0f;
            }
            if (tp2.y == this.topLeft.y) {
                tp2.y += 1.0f;
            }
            if (tp3.y == this.topLeft.y) {
                tp3.y += 1.0f;
            }
            if (tp4.y == this.topLeft.y) {
                tp4.y += 1.0f;
            }
            // The body spans the y values of valueP and valueQ. Equal y values draw a white body
            // with 1 px added so it stays visible; valueP above valueQ uses upColor, and below
            // uses downColor. Every case also draws the volume bar from metricB to the bottom
            // edge, plus wicks reaching valueN's y above and valueO's y below.
            if (tp1.y == tp2.y) {
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp1.y, tp1.x + (barWidth / 2.0f), tp2.y + 1.0f, paint);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tpv.y, tp1.x + (barWidth / 2.0f), this.bottomRight.y, paint);
                paint.setStrokeWidth(2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp2.y, tp1.x + (barWidth / 2.0f), tp4.y + 1.0f, paint);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp3.y, tp1.x + (barWidth / 2.0f), tp1.y + 1.0f, paint);
            } else if (tp1.y < tp2.y) {
                paint.setColor(ThemeColors.upColor);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp1.y, tp1.x + (barWidth / 2.0f), tp2.y, paint);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tpv.y, tp1.x + (barWidth / 2.0f), this.bottomRight.y, paint);
                paint.setStrokeWidth(2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp2.y, tp1.x + (barWidth / 2.0f), tp4.y, paint);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp3.y, tp1.x + (barWidth / 2.0f), tp1.y, paint);
            } else {
                paint.setColor(ThemeColors.downColor);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp1.y, tp1.x + (barWidth / 2.0f), tp2.y, paint);
                paint.setStrokeWidth(2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp2.y, tp1.x + (barWidth / 2.0f), tp3.y, paint);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tp4.y, tp1.x + (barWidth / 2.0f), tp1.y, paint);
                paint.setStrokeWidth(barWidth - 2.0f);
                canvas.drawLine(tp1.x + (barWidth / 2.0f), tpv.y, tp1.x + (barWidth / 2.0f), this.bottomRight.y, paint);
            }
            // Only the first record matching the extreme value gets the label. Both label targets
            // are found here, because highest and lowest come from visible records.
            if (!this.highFound && highest == bar.getValueN()) {
                this.highFound = true;
                highestRecord = bar;
            }
            if (!this.lowFound && lowest == bar.getValueO()) {
                this.lowFound = true;
                lowestRecord = bar;
            }
            // Each segment joins this bar to the next one, so the last bar only ends segments.
            if (i <= baseLine.size() - 1) {
                KLineBar nextBar = baseLine.get(i);
                paint.setStrokeWidth(2.0f);
                tp1 = new PointF(bar.getMetricI(), bar.getMetricD());
                PointF tp = new PointF(nextBar.getMetricI(), nextBar.getMetricD());
                if (tp1.y == this.topLeft.y) {
                    tp1.y += 1.0f;
                }
                if (tp.y == this.topLeft.y) {
                    tp.y += 1.0f;
                }
                // A -1 sentinel at either end leaves a gap instead of a segment.
                if (!(tp1.y == -1.0f || tp.y == -1.0f)) {
                    addSmoothSegment(tp1, tp, barWidth, spline0);
                }
                tp1 = new PointF(bar.getMetricI(), bar.getMetricE());
                tp = new PointF(nextBar.getMetricI(), nextBar.getMetricE());
                if (tp1.y == this.topLeft.y) {
                    tp1.y += 1.0f;
                }
                if (tp.y == this.topLeft.y) {
                    tp.y += 1.0f;
                }
                if (!(tp1.y == -1.0f || tp.y == -1.0f)) {
                    addSmoothSegment(tp1, tp, barWidth, spline1);
                }
                tp1 = new PointF(bar.getMetricI(), bar.getMetricF());
                tp = new PointF(nextBar.getMetricI(), nextBar.getMetricF());
                if (tp1.y == this.topLeft.y) {
                    tp1.y += 1.0f;
                }
                if (tp.y == this.topLeft.y) {
                    tp.y += 1.0f;
                }
                if (!(tp1.y == -1.0f || tp.y == -1.0f)) {
                    addSmoothSegment(tp1, tp, barWidth, spline2);
                }
                tp1 = new PointF(bar.getMetricI(), bar.getMetricG());
                tp = new PointF(nextBar.getMetricI(), nextBar.getMetricG());
                if (tp1.y == this.topLeft.y) {
                    tp1.y += 1.0f;
                }
                if (tp.y == this.topLeft.y) {
                    tp.y += 1.0f;
                }
                if (!(tp1.y == -1.0f || tp.y == -1.0f)) {
                    addSmoothSegment(tp1, tp, barWidth, spline3);
                }
            }
            i++;
        }
        // The lines from metricD to metricG are drawn white, yellow, magenta and green in that
        // order.
        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.WHITE);
        canvas.drawPath(spline0, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawPath(spline1, paint);
        paint.setColor(Color.MAGENTA);
        canvas.drawPath(spline2, paint);
        paint.setColor(Color.GREEN);
        canvas.drawPath(spline3, paint);
        // priceFormat is passed on as the label's format type.
        drawPriceLabel(highest, highestRecord.getMetricI(), highestRecord.getValueX(), paint, canvas, barWidth, priceFormat, displayValue);
        drawPriceLabel(lowest, lowestRecord.getMetricI(), lowestRecord.getValueY(), paint, canvas, barWidth, priceFormat, displayValue);
        return priceRange + "|" + volumeMode;
    }

    public void setPadding(int aPadding) {
        this.padding = aPadding;
    }

    /**
     * Keeps the caller's PointF itself, so later changes to that object move the plot area.
     */
    public void setTopLeft(PointF topLeft) {
        this.topLeft = topLeft;
    }

    public void setPointCount(int aPointCount) {
        this.pointCount = aPointCount;
    }

    /**
     * Like topLeft, this keeps the caller's object; its y is the baseline for every vertical
     * mapping.
     */
    public void setBottomRight(PointF bottomRight) {
        this.bottomRight = bottomRight;
    }
}
