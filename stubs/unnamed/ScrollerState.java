// Stand-in for the lazy layout's item provider.
package unnamed;

public interface ScrollerState {
}
