/*
 * Models one Catmull-Rom cubic segment that runs from p1 at t = 0 to p2 at t = 1, with p0 and p3
 * shaping the end tangents. setup turns the points and tension into power-basis coefficients and
 * derivative coefficients, then caches the full arc length. pointAtT evaluates by raw parameter,
 * while pointAtProgress uses Newton iteration on the _s arc-length integral to find the parameter
 * at a given fraction of that length. All cached values come from setup, so it must run again if
 * the public tension is changed.
 */
package com.dranonix.art.generator.detect.landmark106;

import android.graphics.PointF;

public class CatmullromCurve2 {
    private PointF p0;
    private PointF p1;
    private PointF p2;
    private PointF p3;
    private PointF cubicCoeff;
    private PointF quadCoeff;
    private PointF linearCoeff;
    private PointF constCoeff;
    private PointF derivCubic;
    private PointF derivQuad;
    private PointF derivLinear;
    /**
     * Scales the tangents; the default 0.5 gives the standard Catmull-Rom curve.
     */
    public float tension;
    private float length;

    public CatmullromCurve2(PointF p0,PointF p1,PointF p2,PointF p3){
        this.p0 = p0;
        this.p1=p1;
        this.p2=p2;
        this.p3=p3;
        this.tension=0.5F;
        this.setup();
    }

    public CatmullromCurve2(PointF p0,PointF p1,PointF p2,PointF p3,float tension){
        this.p0 = p0;
        this.p1=p1;
        this.p2=p2;
        this.p3=p3;
        this.tension=tension;
        this.setup();
    }

    /**
     * Reads only the first four entries, so the array needs at least four points.
     */
    public CatmullromCurve2(PointF[] new_points){
        this.p0 = new_points[0];
        this.p1=new_points[1];
        this.p2=new_points[2];
        this.p3=new_points[3];
        this.tension=0.5F;
        this.setup();
    }

    /**
     * Builds and sets up a new curve on every call, including the full-length integral, so
     * repeated calls redo all of that work.
     */
    public static PointF pointWithP0Progress(PointF p0,PointF p1,PointF p2,PointF p3,float tau, float progress){
        CatmullromCurve2 cubic = new CatmullromCurve2(p0,p1,p2,p3,tau);
        return cubic.pointAtProgress(progress);
    }

    public static PointF pointWithP0T(PointF p0,PointF p1,PointF p2,PointF p3,float tau, float t){
        CatmullromCurve2 cubic = new CatmullromCurve2(p0, p1, p2, p3, tau);
        return cubic.pointAtT(t);
    }

    /** 五点高斯积分求曲线在 [0, t] 上的弧长 */
    public float _s(float t){
        // Maps the Gauss-Legendre nodes from [-1,1] onto [0,t] as midpoint * (1 + node). For t = 1
        // the samples fall at 0.5, 0.5 ± 0.269 and 0.5 ± 0.453. The integrand is the size of the
        // derivative, as given by VectorUtil.sep_vec_distance.
        double length=0;
        double midpoint=t*.5;

        length += 0.568888888889 *
                        VectorUtil.sep_vec_distance(
                                this.derivativeAtT(
                                        midpoint +
                                                0*midpoint));
        length += 0.478628670499 *
                        VectorUtil.sep_vec_distance(
                                this.derivativeAtT(
                                        midpoint +
                                                -0.538469310105*midpoint));
        length += 0.478628670499 *
                        VectorUtil.sep_vec_distance(
                                this.derivativeAtT(
                                        midpoint +
                                                0.538469310105*midpoint));
        length += 0.236926885056 *
                        VectorUtil.sep_vec_distance(
                                this.derivativeAtT(
                                        midpoint +
                                                -0.906179845938*midpoint));
        length += 0.236926885056 *
                        VectorUtil.sep_vec_distance(
                                this.derivativeAtT(
                                        midpoint +
                                                0.906179845938*midpoint));
        // Scales by half the interval width, t/2; t = 0 gives 0.
        return ((float)(midpoint*length));
    }

    /**
     * Gives the derivative linear + 2*quad*t + 3*cubic*t², with the factors 2 and 3 already
     * applied to derivQuad and derivCubic in setup.
     */
    public PointF derivativeAtT(double t){
        float tf=(float)t;
        float tf2=tf*tf;
        return new PointF(
                        this.derivLinear.x+this.derivQuad.x*tf+this.derivCubic.x*tf2,
                        this.derivLinear.y+this.derivQuad.y*tf+this.derivCubic.y*tf2
        );
    }

    /**
     * Newton's method on s(t) = progress * length, starting from t = progress, with the update t
     * -= (s(t) - target) / |s'(t)|. It runs up to 30 steps, with no tolerance test, and stops
     * early only when the speed drops to 0.001 or below. Progress is not clamped, so values
     * outside [0,1] extrapolate the cubic.
     */
    public PointF pointAtProgress(float progress){
        float effectiveProgress;
        effectiveProgress = progress;
        float length = effectiveProgress * this.length;
        for(int index=0; index<30; index++){
            float slope = VectorUtil.sep_vec_distance(this.derivativeAtT(effectiveProgress));
            if(slope > 0.001){
                float slopeToLength = (this._s(effectiveProgress) - length)/slope;
                effectiveProgress -= slopeToLength;
            }
            else{
                break;
            }
        }
        return this.pointAtT(effectiveProgress);
    }

    /**
     * At t = 0 this returns p1. At t = 1 the coefficients add up to p1 + m0 + (-3p1 + 3p2 - 2m0 -
     * m1) + (2p1 - 2p2 + m0 + m1) = p2.
     */
    public PointF pointAtT(double t){
        float tf=(float)t;
        float tf2=tf*tf;
        float tf3=tf*tf2;
        return new PointF(
                        this.constCoeff.x+this.linearCoeff.x*tf+this.quadCoeff.x*tf2+ this.cubicCoeff.x*tf3,
                        this.constCoeff.y+this.linearCoeff.y*tf+this.quadCoeff.y*tf2+ this.cubicCoeff.y*tf3
        );
    }

    public void setup(){
        PointF p0 = this.p0;
        PointF p1 = this.p1;
        PointF p2 = this.p2;
        PointF p3 = this.p3;
        float tau = this.tension;

        // Sets the end tangents from the neighbouring points: m0 = tau(p2 - p0) and m1 = tau(p3 -
        // p1).
        PointF m0 = VectorUtil.sep_vec_mul_f(VectorUtil.sep_vec_sub(p2, p0) , tau);
        PointF m1 = VectorUtil.sep_vec_mul_f(VectorUtil.sep_vec_sub(p3 , p1) , tau);

        // Turns the cubic Hermite form into powers of t: cubic = 2p1 - 2p2 + m0 + m1 and quad =
        // -3p1 + 3p2 - 2m0 - m1.
        this.cubicCoeff = VectorUtil.sep_vec_add(VectorUtil.sep_vec_add(VectorUtil.sep_vec_sub(VectorUtil.sep_vec_mul_f(p1 , 2), VectorUtil.sep_vec_mul_f(p2 ,2)), m0), m1);
        this.quadCoeff = VectorUtil.sep_vec_sub(VectorUtil.sep_vec_sub( VectorUtil.sep_vec_add( VectorUtil.sep_vec_mul_f(p1 ,-3), VectorUtil.sep_vec_mul_f(p2 ,3)), VectorUtil.sep_vec_mul_f(m0, 2)), m1);
        this.linearCoeff = m0;
        this.constCoeff = p1;

        // Differentiates the cubic term-by-term so derivativeAtT can skip the multiplications.
        this.derivCubic = VectorUtil.sep_vec_mul_f(this.cubicCoeff , 3);
        this.derivQuad = VectorUtil.sep_vec_mul_f(this.quadCoeff , 2);
        this.derivLinear = this.linearCoeff;

        // Must come after the derivative coefficients are set, because _s samples derivativeAtT;
        // pointAtProgress relies on this cached total.
        this.length = this._s(1);

    }
}
