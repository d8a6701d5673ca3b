/*
 * Adds null guards to ObjectTags methods that take an EnumTag, so each patched method returns
 * early when that tag is null. reduceAmount then returns false, while remove, add and merge return
 * the object itself unchanged. Both checks are inserted at the method start and are marked as
 * changing control flow.
 */
package com.obsanor.upsilonfixes.thaumcraft;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("fixThaumcraftTagNpe")
@Patch.Class("thaumcraft/api/ObjectTags")
public class ObjectTagsTransformer extends UpsilonMiniTransformer
{
    @Patch.Method("reduceAmount(Lthaumcraft/api/EnumTag;I)Z")
    @Patch.Method.AffectsControlFlow
    public void patchAddNullcheckBoolean(PatchContext ctx)
    {
        // The check runs before any original instruction, so a null tag never reaches the body; a
        // non-null tag jumps to Lcontinue and the method runs as before.
        ctx.jumpToStart();

        LabelNode Lcontinue = new LabelNode();

        ctx.add(
                ALOAD(1),
                IFNONNULL(Lcontinue),
                ICONST_0(),
                IRETURN(),
                Lcontinue
        );
    }

    @Patch.Methods({
            @Patch.Method("remove(Lthaumcraft/api/EnumTag;I)Lthaumcraft/api/ObjectTags;"),
            @Patch.Method("add(Lthaumcraft/api/EnumTag;I)Lthaumcraft/api/ObjectTags;"),
            @Patch.Method("merge(Lthaumcraft/api/EnumTag;I)Lthaumcraft/api/ObjectTags;")
    })
    @Patch.Method.AffectsControlFlow
    public void patchAddNullcheckThis(PatchContext ctx)
    {
        ctx.jumpToStart();

        LabelNode Lcontinue = new LabelNode();

        // Returning this (ALOAD 0) keeps chained calls such as tags.add(a, 1).add(b, 2) working
        // even when a is null.
        ctx.add(
                ALOAD(1),
                IFNONNULL(Lcontinue),
                ALOAD(0),
                ARETURN(),
                Lcontinue
        );
    }
}
