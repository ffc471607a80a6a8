/*
 * Named payload with two strings.
 */
package com.cydelix.model;

public class PairRequest extends NamedRequest
{
    private String first;
    private String second;

    /**
     * The parameter named second goes into first and third into second, so PairRequest(n, a, b)
     * gives getFirst a and getSecond b.
     */
    public PairRequest(String name, String second, String third)
    {
        super(name);
        this.first = second;
        this.second = third;
    }

    public String getSecond()
    {
        return second;
    }

    public String getFirst()
    {
        return first;
    }
}
