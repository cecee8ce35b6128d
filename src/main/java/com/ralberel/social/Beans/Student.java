/*
 * Holds a student record whose fields are all strings, including age and the three subject scores.
 */
package com.ralberel.social.Beans;

public class Student {
    public String id = "";
    public String name = "";
    public String sex = "";
    public String age = "";
    public String classNo = "";
    public String math = "";
    public String english = "";
    public String chinese = "";

    /**
     * Assigns all eight values in parameter order. Mixing up the order of math, english and
     * chinese would silently swap the scores, because every parameter is a String.
     */
    public Student(String id, String name, String sex, String age, String classNo, String math, String english,
                   String chinese) {
        // Calls Object's constructor, which is already implied.
        super();
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.classNo = classNo;
        this.math = math;
        this.english = english;
        this.chinese = chinese;
    }
}
