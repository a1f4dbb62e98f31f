/*
 * Validator that stays valid only while the node of its state is attached; the state must be a
 * ModifierNode, or isValid fails on the cast.
 */
package unnamed;

public final class SessionValidator implements Validator 
{
    public static final SessionSerializer SERIALIZER = new SessionSerializer((byte)19);

	public final SessionState state;

    public SessionValidator(SessionState state)
	{
		this.state = state;
	}

    @Override
    public final boolean isValid() {
        return ((ModifierNode) this.state).node.isAttached;
    }
	
}
