package C4;

/** An outcome that can't happen. */
public class m_2 extends RuntimeException {
}
