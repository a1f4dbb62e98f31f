// Declaration for OkHttp 5's RealConnection (type only).
package unnamed;

public class RealConnection {
}
