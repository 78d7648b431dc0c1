/*
 * StandardMethodCodec.decodeMethodCall builds this from a two-element list, with the name first.
 */
package S5;

/** A method call: the method's name and its arguments. */
public class m_2 {
    public final String method;
    public final Object arguments;

    public m_2(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
