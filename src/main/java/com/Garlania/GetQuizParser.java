package com.Garlania;

/**
 * Value type of Quiz_Date's question map, which is never filled. Quizzes are loaded by
 * GetQuizQuestionParser.
 */
public class GetQuizParser {
}
