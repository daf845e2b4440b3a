package com.List.utilities;

/**
 * Element type of Quiz_create_question's question list. Nothing reads its members.
 */
public class Quiz_Question {
}
