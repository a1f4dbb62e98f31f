// Declaration for kotlin.Result.Failure under the name FailedResult (a captured runCatching failure).
package unnamed;

public final class FailedResult {
    public final Throwable exception;

    public FailedResult(Throwable exception) {
        this.exception = exception;
    }
}
