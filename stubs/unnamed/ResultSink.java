// Stand-in for a completable result.
package unnamed;

public interface ResultSink {
    boolean complete(Object value);
}
