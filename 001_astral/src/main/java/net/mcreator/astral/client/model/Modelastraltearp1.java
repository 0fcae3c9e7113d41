/*
 * Builds a 3D entity model for Minecraft's model system: a square frame around a flat slab, with
 * four three-segment tendrils and five crystal groups. createBodyLayer describes the part tree as
 * named parts, each with boxes, texture offsets and a pose, on a 64 by 64 texture. The constructor
 * receives the baked root of that tree and fetches the named parts into fields. The animation hook
 * leaves every pose untouched, and rendering draws the one top part, which carries all the others
 * as descendants.
 */
package net.mcreator.astral.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * T is free to be any entity type because no entity data is ever read; it only fills the
 * EntityModel type parameter.
 */
public class Modelastraltearp1<T extends Entity> extends EntityModel<T> {
	/**
	 * Key made of namespace "astral", a path and layer name "main"; the part tree handed to the
	 * constructor has to contain the child names fetched below.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("astral", "modelastraltearp_1"), "main");
	/**
	 * Top of the tree; each other field is a descendant of it, so drawing it draws the whole
	 * model.
	 */
	public final ModelPart portal;
	public final ModelPart frame;
	public final ModelPart contents;
	/**
	 * Grouping part with no boxes and a zero offset under contents; its four tendril children are
	 * placed relative to contents' pivot.
	 */
	public final ModelPart tendrils;
	public final ModelPart tendril;
	public final ModelPart crystal;
	public final ModelPart tendril2;
	public final ModelPart crystal2;
	public final ModelPart tendril3;
	public final ModelPart crystal3;
	public final ModelPart tendril4;
	public final ModelPart crystal4;
	/**
	 * Unlike crystal to crystal4, this group hangs directly off contents rather than off a
	 * tendril.
	 */
	public final ModelPart crystal5;

	/**
	 * Each lookup runs on a part fetched on an earlier line, so a parent must be fetched before
	 * its children, and every name must match a string in createBodyLayer exactly. The parts
	 * ending in _r are not kept in fields; they are still drawn through their parents.
	 */
	public Modelastraltearp1(ModelPart root) {
		this.portal = root.m_171324_("portal");
		this.frame = this.portal.m_171324_("frame");
		this.contents = this.portal.m_171324_("contents");
		this.tendrils = this.contents.m_171324_("tendrils");
		this.tendril = this.tendrils.m_171324_("tendril");
		this.crystal = this.tendril.m_171324_("crystal");
		this.tendril2 = this.tendrils.m_171324_("tendril2");
		this.crystal2 = this.tendril2.m_171324_("crystal2");
		this.tendril3 = this.tendrils.m_171324_("tendril3");
		this.crystal3 = this.tendril3.m_171324_("crystal3");
		this.tendril4 = this.tendrils.m_171324_("tendril4");
		this.crystal4 = this.tendril4.m_171324_("crystal4");
		this.crystal5 = this.contents.m_171324_("crystal5");
	}

	/**
	 * Each added child takes a name, a list of boxes (a texture offset, then a box given as corner
	 * x, y, z and size x, y, z) and a pose, which is either an offset or an offset plus rotations
	 * in radians about x, y and z. A child's pose is applied on top of its parent's, so every
	 * number here is relative to the enclosing part.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// No boxes; it only shifts the whole tree by 23.95 on y, so moving the model means
		// changing this one offset.
		PartDefinition portal = partdefinition.m_171599_("portal", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 23.95F, 0.0F));

		// Two 16 by 2 by 2 bars: x runs from -8 to 8, one bar covers z from -8 to -6 and the other
		// z from 6 to 8.
		PartDefinition frame = portal.m_171599_("frame", CubeListBuilder.m_171558_().m_171514_(0, 13).m_171488_(-8.0F, -2.0F, -8.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)).m_171514_(0, 17).m_171488_(-8.0F, -2.0F, 6.0F, 16.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// A turn of -1.5708 radians (a quarter turn) about y makes the 12-long box run along z,
		// and its local z range of -1 to 1 becomes x from 6 to 8, closing the frame's side at the
		// +8 edge; edge_r2 does the same at x from -8 to -6.
		PartDefinition edge_r1 = frame.m_171599_("edge_r1", CubeListBuilder.m_171558_().m_171514_(0, 25).m_171488_(-4.0F, -2.0F, -1.0F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, 0.0F, -2.0F, 0.0F, -1.5708F, 0.0F));

		PartDefinition edge_r2 = frame.m_171599_("edge_r2", CubeListBuilder.m_171558_().m_171514_(0, 21).m_171488_(-4.0F, -2.0F, -1.0F, 12.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0F, 0.0F, -2.0F, 0.0F, -1.5708F, 0.0F));

		// Worked range: the slab's corner x of -13 plus the part offset of 7 gives x from -6 to 6,
		// and corner z of -4 plus the offset of -2 gives z from -6 to 6, so the 12 by 1 by 12 slab
		// fits inside the frame's 16 by 16 outline.
		PartDefinition contents = portal.m_171599_("contents", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-13.0F, 0.0F, -4.0F, 12.0F, 1.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(7.0F, 0.0F, -2.0F));

		PartDefinition tendrils = contents.m_171599_("tendrils", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Tilted 0.48 radians about x and raised 0.25 on y; its three segment children share one
		// pattern of offsets and rotations, so changing one segment's pose means changing the
		// matching segment in every tendril.
		PartDefinition tendril = tendrils.m_171599_("tendril", CubeListBuilder.m_171558_().m_171514_(50, 52).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0F, 0.25F, -1.0F, 0.48F, 0.0F, 0.0F));

		PartDefinition tendril_r1 = tendril.m_171599_("tendril_r1", CubeListBuilder.m_171558_().m_171514_(21, 58).m_171488_(-0.499F, -2.0F, -0.5F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.75F, -0.05F, 0.3054F, 0.0F, 0.0F));

		PartDefinition tendril_r2 = tendril.m_171599_("tendril_r2", CubeListBuilder.m_171558_().m_171514_(55, 56).m_171488_(-0.5251F, 2.9713F, -1.3567F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.1655F, 0.8888F, -1.9197F, -0.0056F, 0.0051F));

		PartDefinition tendril_r3 = tendril.m_171599_("tendril_r3", CubeListBuilder.m_171558_().m_171514_(54, 54).m_171488_(-0.5539F, 1.1973F, 0.4197F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.1655F, 0.8888F, -2.4449F, -0.0202F, -0.0001F));

		// Empty pivot moved 5 down the tendril; its two boxes sit at y -11.1655 inside it, so they
		// end up 6.1655 from the tendril's own pivot.
		PartDefinition crystal = tendril.m_171599_("crystal", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 5.0F, 0.0F));

		PartDefinition crystal_r1 = crystal.m_171599_("crystal_r1", CubeListBuilder.m_171558_().m_171514_(49, 52).m_171488_(-0.6247F, -1.9532F, -1.4891F, 2.0F, 1.975F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3967F, 0.1321F, 0.6429F));

		PartDefinition crystal_r2 = crystal.m_171599_("crystal_r2", CubeListBuilder.m_171558_().m_171514_(27, 52).m_171488_(-1.0F, -1.9782F, -1.6164F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3526F, 0.0F, 0.0F));

		// Same boxes and child poses as the first tendril; only the texture offsets and this
		// part's position and three-axis rotation differ.
		PartDefinition tendril2 = tendrils.m_171599_("tendril2", CubeListBuilder.m_171558_().m_171514_(25, 60).m_171488_(-0.5F, -2.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-3.0F, 0.25F, 2.0F, 3.098F, -1.0036F, -2.7053F));

		PartDefinition tendril_r4 = tendril2.m_171599_("tendril_r4", CubeListBuilder.m_171558_().m_171514_(37, 60).m_171488_(-0.499F, -2.0F, -0.5F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -1.75F, -0.05F, 0.3054F, 0.0F, 0.0F));

		PartDefinition tendril_r5 = tendril2.m_171599_("tendril_r5", CubeListBuilder.m_171558_().m_171514_(33, 60).m_171488_(-0.5251F, 2.9713F, -1.3567F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.1655F, 0.8888F, -1.9197F, -0.0056F, 0.0051F));

		PartDefinition tendril_r6 = tendril2.m_171599_("tendril_r6", CubeListBuilder.m_171558_().m_171514_(29, 60).m_171488_(-0.5539F, 1.1973F, 0.4197F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -3.1655F, 0.8888F, -2.4449F, -0.0202F, -0.0001F));

		PartDefinition crystal2 = tendril2.m_171599_("crystal2", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 5.0F, 0.0F));

		PartDefinition crystal_r3 = crystal2.m_171599_("crystal_r3", CubeListBuilder.m_171558_().m_171514_(51, 50).m_171488_(-0.6247F, -1.9532F, -1.4891F, 2.0F, 1.975F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3967F, 0.1321F, 0.6429F));

		PartDefinition crystal_r4 = crystal2.m_171599_("crystal_r4", CubeListBuilder.m_171558_().m_171514_(39, 52).m_171488_(-1.0F, -1.9782F, -1.6164F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3526F, 0.0F, 0.0F));

		// Box corner and child offsets are shifted (0.3342, 5.1871, -0.9238 and so on) compared
		// with the first two tendrils, so this pair uses different numbers and cannot simply be
		// copied from tendril or tendril2.
		PartDefinition tendril3 = tendrils.m_171599_("tendril3", CubeListBuilder.m_171558_().m_171514_(41, 60).m_171488_(-0.1658F, -1.8129F, -1.4238F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, 0.25F, 3.0F, -2.9857F, 1.3382F, 3.1249F));

		PartDefinition tendril_r7 = tendril3.m_171599_("tendril_r7", CubeListBuilder.m_171558_().m_171514_(49, 36).m_171488_(-0.499F, -2.0F, -0.5F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3342F, -1.5629F, -0.9738F, 0.3054F, 0.0F, 0.0F));

		// Mirroring is switched on for this one box and off again right after, so boxes added to
		// this builder later are not mirrored.
		PartDefinition tendril_r8 = tendril3.m_171599_("tendril_r8", CubeListBuilder.m_171558_().m_171514_(49, 60).m_171480_().m_171488_(-0.5251F, 2.9713F, -1.3567F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.3342F, -2.9784F, -0.035F, -1.9197F, -0.0056F, 0.0051F));

		PartDefinition tendril_r9 = tendril3.m_171599_("tendril_r9", CubeListBuilder.m_171558_().m_171514_(44, 60).m_171488_(-0.5539F, 1.1973F, 0.4197F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3342F, -2.9784F, -0.035F, -2.4449F, -0.0202F, -0.0001F));

		PartDefinition crystal3 = tendril3.m_171599_("crystal3", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.3342F, 5.1871F, -0.9238F));

		PartDefinition crystal_r5 = crystal3.m_171599_("crystal_r5", CubeListBuilder.m_171558_().m_171514_(35, 54).m_171488_(-0.6247F, -1.9532F, -1.4891F, 2.0F, 1.975F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3967F, 0.1321F, 0.6429F));

		PartDefinition crystal_r6 = crystal3.m_171599_("crystal_r6", CubeListBuilder.m_171558_().m_171514_(23, 54).m_171488_(-1.0F, -1.9782F, -1.6164F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3526F, 0.0F, 0.0F));

		PartDefinition tendril4 = tendrils.m_171599_("tendril4", CubeListBuilder.m_171558_().m_171514_(52, 37).m_171488_(-0.1658F, -1.8129F, -1.4238F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-7.0F, 0.25F, 6.0F, -2.9275F, -0.4619F, 2.951F));

		PartDefinition tendril_r10 = tendril4.m_171599_("tendril_r10", CubeListBuilder.m_171558_().m_171514_(57, 40).m_171488_(-0.499F, -2.0F, -0.5F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3342F, -1.5629F, -0.9738F, 0.3054F, 0.0F, 0.0F));

		PartDefinition tendril_r11 = tendril4.m_171599_("tendril_r11", CubeListBuilder.m_171558_().m_171514_(57, 39).m_171488_(-0.5251F, 2.9713F, -1.3567F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3342F, -2.9784F, -0.035F, -1.9197F, -0.0056F, 0.0051F));

		PartDefinition tendril_r12 = tendril4.m_171599_("tendril_r12", CubeListBuilder.m_171558_().m_171514_(56, 38).m_171488_(-0.5539F, 1.1973F, 0.4197F, 0.974F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.3342F, -2.9784F, -0.035F, -2.4449F, -0.0202F, -0.0001F));

		PartDefinition crystal4 = tendril4.m_171599_("crystal4", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.3342F, 5.1871F, -0.9238F));

		PartDefinition crystal_r7 = crystal4.m_171599_("crystal_r7", CubeListBuilder.m_171558_().m_171514_(53, 56).m_171488_(-0.6247F, -1.9532F, -1.4891F, 2.0F, 1.975F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3967F, 0.1321F, 0.6429F));

		PartDefinition crystal_r8 = crystal4.m_171599_("crystal_r8", CubeListBuilder.m_171558_().m_171514_(47, 44).m_171488_(-1.0F, -1.9782F, -1.6164F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -11.1655F, -3.1112F, 1.3526F, 0.0F, 0.0F));

		// Rotated on all three axes at contents' level, so its two boxes keep smaller offsets
		// (0.1136, -0.7468, 1.3541) than the crystals hung below tendrils.
		PartDefinition crystal5 = contents.m_171599_("crystal5", CubeListBuilder.m_171558_(), PartPose.m_171423_(-7.3432F, -0.4801F, 2.1995F, 0.3027F, 1.5413F, 1.7014F));

		PartDefinition crystal_r9 = crystal5.m_171599_("crystal_r9", CubeListBuilder.m_171558_().m_171514_(29, 50).m_171488_(-0.6247F, -1.9532F, -1.4891F, 2.0F, 1.975F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1136F, -0.7468F, 1.3541F, 1.3967F, 0.1321F, 0.6429F));

		PartDefinition crystal_r10 = crystal5.m_171599_("crystal_r10", CubeListBuilder.m_171558_().m_171514_(17, 50).m_171488_(-1.0F, -1.9782F, -1.6164F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.1136F, -0.7468F, 1.3541F, 1.3526F, 0.0F, 0.0F));
		// The 64 by 64 size is the texture area that every texture offset above points into.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	/**
	 * Empty on purpose here, so each part keeps the pose baked from createBodyLayer whatever the
	 * entity's movement, age or head angles.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only portal is drawn; since each other part descends from it, one call walks the whole
		// tree, with light, overlay and color values passed through unchanged.
		portal.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
