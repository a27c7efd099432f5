/*
 * Stand-in for an unidentified helper that the favourites page creates and never calls: empty.
 */
package d.h;

public class b_2 {
}
