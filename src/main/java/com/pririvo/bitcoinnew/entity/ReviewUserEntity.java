package com.pririvo.bitcoinnew.entity;

/**
 * The user a comment answers, as CommentConfig refers to it. Nothing reads a field of it.
 */
public class ReviewUserEntity {
}
