/*
 * Carries no fields, so only its type distinguishes it where used.
 */
package com.welsatec.mitofun.repo.bean

class QuestionPageEmpty
