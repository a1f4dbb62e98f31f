// Declaration for OkHttp 5's ConnectPlan as narrowed by R8 (type only).
package unnamed;

public class ConnectPlan {
}
