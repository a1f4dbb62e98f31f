// Declaration for OkHttp 5's ConnectPlan (type only).
package unnamed;

public class ConnectPlan {
}
