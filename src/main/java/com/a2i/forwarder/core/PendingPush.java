/*
 * A kotlinx.serialization record of an id, a long time, a serverId and a messageJson string, none
 * of them nullable in the serial form. The equals, hashCode and toString methods cover the four
 * fields in declaration order. The nested $serializer singleton, returned by serializer() and
 * Companion.serializer(), maps the fields to indices 0 to 3. It writes them in that order and
 * reads them in any order, then fills an instance made by the no-argument constructor once all
 * four have been seen.
 */
package com.a2i.forwarder.core;

import java.lang.invoke.VarHandle;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class PendingPush {
	public static final Companion Companion = new Companion();
	public String id;
	public long time;
	public String serverId;
	public String messageJson;

	/**
	 * Only serverId is null-checked, through getClass(); id and messageJson are stored as given.
	 */
	public PendingPush(String id, long time, String serverId, String messageJson) {
		serverId.getClass();
		this.id = id;
		this.time = time;
		this.serverId = serverId;
		this.messageJson = messageJson;
	}

	/**
	 * Checks id, then time, then serverId, then messageJson, and stops at the first mismatch;
	 * Intrinsics.areEqual counts two nulls as equal.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof PendingPush)) {
			return false;
		} else {
			PendingPush other = (PendingPush)obj;
			if (!Intrinsics.areEqual(this.id, other.id)) {
				return false;
			} else if (this.time != other.time) {
				return false;
			} else if (!Intrinsics.areEqual(this.serverId, other.serverId)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.messageJson, other.messageJson);
			}
		}
	}

	@Override
	public final int hashCode() {
		// Has no null guard for any string field; the fold order is id, time, serverId, then
		// messageJson, which is added after the final multiply by 31.
		int idHash = this.id.hashCode();
		int result = ((idHash * 31) + Long.hashCode(this.time)) * 31;
		return this.messageJson.hashCode() + ((result + this.serverId.hashCode()) * 31);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("PendingPush(id=");
		builder.append(this.id);
		builder.append(", time=");
		builder.append(this.time);
		builder.append(", serverId=");
		builder.append(this.serverId);
		builder.append(", messageJson=");
		builder.append(this.messageJson);
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Leaves every field at its default; deserialize uses it and then assigns all four fields
	 * after the mask check.
	 */
	public PendingPush() {
	}

	public static KSerializer<PendingPush> serializer() {
		return $serializer.INSTANCE;
	}

	public static final class $serializer implements GeneratedSerializer {
		public static final int $stable = 0;
		public static final $serializer INSTANCE = new $serializer();
		private static final SerialDescriptor descriptor;

		static {
			// The four elements get indices 0 to 3 in addElement order, and each is marked not
			// optional.
			PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.a2i.forwarder.core.PendingPush", INSTANCE, 4);
			descriptorBuilder.addElement("id", false);
			descriptorBuilder.addElement("time", false);
			descriptorBuilder.addElement("serverId", false);
			descriptorBuilder.addElement("messageJson", false);
			descriptor = descriptorBuilder;
		}

		private $serializer() {
		}

		@Override
		public final KSerializer[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			// The order must match the descriptor indices: a string, a long, then two strings.
			return new KSerializer[]{stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer};
		}

		@Override
		public final PendingPush deserialize(Decoder decoder) {
			SerialDescriptor descriptor = $serializer.descriptor;
			CompositeDecoder input = decoder.beginStructure(descriptor);
			long time = 0L;
			boolean reading = true;
			// Bit per element read; all four are required
			int readMask = 0;
			String id = null;
			String serverId = null;
			String messageJson = null;
			while (reading) {
				int index = input.decodeElementIndex(descriptor);
				switch (index) {
					case CompositeDecoder.DECODE_DONE:
						reading = false;
						continue;
					case 0:
						id = input.decodeStringElement(descriptor, 0);
						readMask |= 1;
						continue;
					case 1:
						time = input.decodeLongElement(descriptor, 1);
						readMask |= 2;
						continue;
					case 2:
						serverId = input.decodeStringElement(descriptor, 2);
						readMask |= 4;
						continue;
					case 3:
						messageJson = input.decodeStringElement(descriptor, 3);
						readMask |= 8;
						continue;
					default:
						throw new UnknownFieldException(index);
				}
			}
			input.endStructure(descriptor);
			// 15 is 0xf, the low four bits. Example: input without messageJson leaves the mask at
			// 7, so the check fails before any instance is made.
			if (15 != (readMask & 0xf)) {
				PluginExceptionsKt.throwMissingFieldException(readMask, 15, INSTANCE.getDescriptor());
				// If throwMissingFieldException returns, throw null raises NullPointerException, so a
				// partial record is never built.
				throw null;
			}
			PendingPush push = new PendingPush();
			push.id = id;
			push.time = time;
			push.serverId = serverId;
			push.messageJson = messageJson;
			// The fence keeps the four field stores ordered before any later store that publishes
			// the new object.
			VarHandle.storeStoreFence();
			return push;
		}

		@Override
		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		/**
		 * Writes the four elements in index order, with time as a long and the others as strings.
		 */
		public final void serialize(Encoder encoder, PendingPush push) {
			SerialDescriptor descriptor = $serializer.descriptor;
			CompositeEncoder output = encoder.beginStructure(descriptor);
			output.encodeStringElement(descriptor, 0, push.id);
			output.encodeLongElement(descriptor, 1, push.time);
			output.encodeStringElement(descriptor, 2, push.serverId);
			output.encodeStringElement(descriptor, 3, push.messageJson);
			output.endStructure(descriptor);
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			// Empty because PendingPush has no type parameters.
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}

		@Override
		public void serialize(Encoder encoder, Object value) {
			// Bridge for the untyped interface; a value of another type throws ClassCastException.
			serialize(encoder, (PendingPush) value);
		}
	}

	public static final class Companion {
		public static final KSerializer<PendingPush> serializer() {
			return $serializer.INSTANCE;
		}
	}
}
