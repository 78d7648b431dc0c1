/*
 * An IOException subtype; the retry test expects errors of this type never to be retried.
 */
package n1;

import java.io.IOException;

public class m_2 extends IOException {
}
