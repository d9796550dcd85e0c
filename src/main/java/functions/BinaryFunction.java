/*
 * A two-argument function whose compute maps a first and a second value to one result.
 */
package functions;

public interface BinaryFunction<A, B, R> {
    R compute(A first, B second);
}
