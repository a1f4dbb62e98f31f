// Declaration for OkHttp 5's FailedPlan: a plan whose result is the given failure.
package unnamed;

public final class ky0 implements gf3 {
    public final ff3 a;

    public ky0(Throwable e) {
        this.a = new ff3(this, null, e);
    }

    @Override
    public void cancel() {
    }

    @Override
    public gf3 b() {
        return null;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public ff3 d() {
        return a;
    }

    @Override
    public u63 e() {
        throw new IllegalStateException("unexpected call");
    }
}
