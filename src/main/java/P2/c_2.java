/*
 * The choices n_2.C returns for how a resource is encoded.
 */
package P2;

/** The encode strategy of a resource. */
public enum c_2 {
    SOURCE, TRANSFORMED, NONE
}
