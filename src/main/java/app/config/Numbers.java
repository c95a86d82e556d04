/*
 * Holds one shared constant array of four boxed integers, 1 to 4.
 */
package app.config;

public interface Numbers {
    Integer[] values = {1, 2, 3, 4};
}
