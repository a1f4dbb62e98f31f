// Declaration for the input a BaseHolder is built on (type only).
package unnamed;

public class TagInput {
}
