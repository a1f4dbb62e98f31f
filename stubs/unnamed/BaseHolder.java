// Declaration for the base class of ByteTagHolder (keeps its TagInput).
package unnamed;

public class BaseHolder {
    public final TagInput input;

    public BaseHolder(TagInput input) {
        this.input = input;
    }
}
