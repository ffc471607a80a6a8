/*
 * Named payload holding five strings after the name.
 */
package com.cydelix.model;

public class FiveFieldRequest extends NamedRequest
{
    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    /**
     * Arguments shift by one: first becomes the name through NamedRequest, second is stored as
     * first, and so on, so for (a, b, c, d, e, f) getName gives a and getFifth gives f.
     */
    public FiveFieldRequest(String first, String second, String third, String fourth, String fifth, String sixth)
    {
        super(first);
        this.first = second;
        this.second = third;
        this.third = fourth;
        this.fourth = fifth;
        this.fifth = sixth;
    }

    public String getFirst()
    {
        return first;
    }

    public String getSecond()
    {
        return second;
    }

    public String getFifth()
    {
        return fifth;
    }

    public String getFourth()
    {
        return fourth;
    }

    public String getThird()
    {
        return third;
    }
}
