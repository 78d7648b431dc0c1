/*
 * get gives the resource's value as a plain Object.
 */
package R2;

/** A resource holding a value. */
public interface z_2 {
    Object get();
}
