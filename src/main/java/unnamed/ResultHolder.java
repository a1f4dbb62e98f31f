package unnamed;

public final class ResultHolder implements ib2 {
    public final Object value;

    public j44 info;

    public ResultHolder(Object value, t72 source) {
        this.value = value;
        this.info = source.o;
    }

    @Override
    public j44 b() {
        return this.info;
    }

    @Override
    public Object a() {
        return this.value;
    }
}
