/*
 * Shared ConstantTag instance DEFAULT, built from a fixed byte tag.
 */
package unnamed;

public interface Constants
{
    static final ConstantTag DEFAULT = new ConstantTag((byte)26);
}
