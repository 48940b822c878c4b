/*
 * Section row for a comment list: either a header row with title text, or a data row wrapping a
 * CommentListEntity.
 */
package com.pririvo.bitcoinnew.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<CommentListEntity> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(CommentListEntity commentListEntity) {
        super(commentListEntity);
    }
}
