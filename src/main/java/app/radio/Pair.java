/*
 * Holds two values of independent types in final fields that the constructor sets.
 */
package app.radio;

public class Pair<X, Y>
{
    public final X first;
    public final Y second;

    public Pair(X x, Y y)
    {
        this.first = x;
        this.second = y;
    }
}
