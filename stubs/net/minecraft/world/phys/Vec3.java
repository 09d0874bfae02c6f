// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public Vec3 m_82546_(Vec3 v) { return new Vec3(f_82479_ - v.f_82479_, f_82480_ - v.f_82480_, f_82481_ - v.f_82481_); }
    public Vec3 m_82542_(double x, double y, double z) { return new Vec3(f_82479_ * x, f_82480_ * y, f_82481_ * z); }
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
    /**
     * Only an exact zero length is returned as is; Minecraft gives zero for any length below
     * 1.0E-4.
     */
    public Vec3 m_82541_() { double l = Math.sqrt(m_82556_()); return l == 0 ? this : m_82490_(1 / l); }
    public double m_165924_() { return Math.sqrt(f_82479_ * f_82479_ + f_82481_ * f_82481_); }
    public Vec3 m_82490_(double s) { return m_82542_(s, s, s); }
    @Override public String toString() { return f_82479_ + " " + f_82480_ + " " + f_82481_; }
}
