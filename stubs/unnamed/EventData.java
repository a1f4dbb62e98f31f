// Declaration for the event a Consumer2 takes (type only).
package unnamed;

public class EventData {
}
