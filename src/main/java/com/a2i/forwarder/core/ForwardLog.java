/*
 * A kotlinx.serialization record of seven fields, a long time and six strings, in which only title
 * may be null in the serial form. The equals, hashCode and toString methods each walk the seven
 * fields in declaration order. The nested $serializer singleton, returned by both serializer() and
 * Companion.serializer(), gives the fields element indices 0 to 6. Its serialize writes them in
 * that order, while deserialize accepts them in any order but needs every one before it fills an
 * instance made by the no-argument constructor.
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
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class ForwardLog {
	public static final Companion Companion = new Companion();
	/**
	 * The fields are public and mutable so that deserialize can assign them directly after
	 * building an empty instance.
	 */
	public long time;
	public String pkg;
	public String appLabel;
	public String title;
	public String content;
	public String status;
	public String reason;

	/**
	 * The getClass() calls throw NullPointerException for a null appLabel, content or reason
	 * before any field is set; pkg, title and status are stored with no check.
	 */
	public ForwardLog(long time, String pkg, String appLabel, String title, String content, String status, String reason) {
		appLabel.getClass();
		content.getClass();
		reason.getClass();
		this.time = time;
		this.pkg = pkg;
		this.appLabel = appLabel;
		this.title = title;
		this.content = content;
		this.status = status;
		this.reason = reason;
	}

	/**
	 * Compares time as a primitive first, then each string with Intrinsics.areEqual, which treats
	 * two nulls as equal, and returns false at the first field that differs.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		} else if (!(obj instanceof ForwardLog)) {
			return false;
		} else {
			ForwardLog other = (ForwardLog)obj;
			if (this.time != other.time) {
				return false;
			} else if (!Intrinsics.areEqual(this.pkg, other.pkg)) {
				return false;
			} else if (!Intrinsics.areEqual(this.appLabel, other.appLabel)) {
				return false;
			} else if (!Intrinsics.areEqual(this.title, other.title)) {
				return false;
			} else if (!Intrinsics.areEqual(this.content, other.content)) {
				return false;
			} else if (!Intrinsics.areEqual(this.status, other.status)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.reason, other.reason);
			}
		}
	}

	@Override
	public final int hashCode() {
		// Folds the fields in declaration order with multiplier 31; only title has a null guard
		// and adds 0 when absent.
		int hash = Long.hashCode(this.time);
		int result = ((hash * 31) + this.pkg.hashCode()) * 31;
		hash = (result + this.appLabel.hashCode()) * 31;
		String titleValue = this.title;
		int titleHash;
		if (titleValue == null) {
			titleHash = 0;
		} else {
			titleHash = titleValue.hashCode();
		}

		result = (((hash + titleHash) * 31) + this.content.hashCode()) * 31;
		// Status is added before the last multiply and reason after it, so the fold stays in field
		// order: ((prev + content) * 31 + status) * 31 + reason.
		return this.reason.hashCode() + ((result + this.status.hashCode()) * 31);
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("ForwardLog(time=");
		builder.append(this.time);
		builder.append(", pkg=");
		builder.append(this.pkg);
		builder.append(", appLabel=");
		builder.append(this.appLabel);
		builder.append(", title=");
		builder.append(this.title);
		builder.append(", content=");
		builder.append(this.content);
		builder.append(", status=");
		builder.append(this.status);
		builder.append(", reason=");
		builder.append(this.reason);
		builder.append(")");
		return builder.toString();
	}

	/**
	 * Leaves time at 0 and every string null; deserialize uses it and then fills all seven fields,
	 * so the constructor's null checks are not applied on that path.
	 */
	public ForwardLog() {
	}

	/**
	 * Returns the same singleton as Companion.serializer(), so both entry points share one
	 * descriptor.
	 */
	public static KSerializer<ForwardLog> serializer() {
		return $serializer.INSTANCE;
	}

	public static final class $serializer implements GeneratedSerializer {
		public static final int $stable = 0;
		public static final $serializer INSTANCE = new $serializer();
		private static final SerialDescriptor descriptor;

		static {
			// Element indices follow the addElement order, and the false argument marks each
			// element as not optional, which matches the all-bits check in deserialize.
			PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.a2i.forwarder.core.ForwardLog", INSTANCE, 7);
			descriptorBuilder.addElement("time", false);
			descriptorBuilder.addElement("pkg", false);
			descriptorBuilder.addElement("appLabel", false);
			descriptorBuilder.addElement("title", false);
			descriptorBuilder.addElement("content", false);
			descriptorBuilder.addElement("status", false);
			descriptorBuilder.addElement("reason", false);
			descriptor = descriptorBuilder;
		}

		private $serializer() {
		}

		@Override
		public final KSerializer[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			// The array order must match the descriptor indices; only index 3, title, gets a
			// nullable wrapper.
			KSerializer titleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
			return new KSerializer[]{LongSerializer.INSTANCE, stringSerializer, stringSerializer, titleSerializer, stringSerializer, stringSerializer, stringSerializer};
		}

		@Override
		public final ForwardLog deserialize(Decoder decoder) {
			SerialDescriptor descriptor = $serializer.descriptor;
			CompositeDecoder input = decoder.beginStructure(descriptor);
			long time = 0L;
			boolean reading = true;
			// Bit per element read; all seven are required
			int readMask = 0;
			String pkg = null;
			String appLabel = null;
			String title = null;
			String content = null;
			String status = null;
			String reason = null;
			while (reading) {
				int index = input.decodeElementIndex(descriptor);
				switch (index) {
					case CompositeDecoder.DECODE_DONE:
						reading = false;
						continue;
					case 0:
						time = input.decodeLongElement(descriptor, 0);
						readMask |= 1;
						continue;
					case 1:
						pkg = input.decodeStringElement(descriptor, 1);
						readMask |= 2;
						continue;
					case 2:
						appLabel = input.decodeStringElement(descriptor, 2);
						readMask |= 4;
						continue;
					case 3:
						// The title read so far is passed as the previous value for the nullable
						// decode.
						title = (String) input.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, title);
						readMask |= 8;
						continue;
					case 4:
						content = input.decodeStringElement(descriptor, 4);
						readMask |= 0x10;
						continue;
					case 5:
						status = input.decodeStringElement(descriptor, 5);
						readMask |= 0x20;
						continue;
					case 6:
						reason = input.decodeStringElement(descriptor, 6);
						readMask |= 0x40;
						continue;
					// Any index outside 0 to 6 throws UnknownFieldException.
					default:
						throw new UnknownFieldException(index);
				}
			}
			input.endStructure(descriptor);
			// 127 is 0x7f, the low seven bits. Example: input without reason leaves the mask at
			// 0x3f = 63, so throwMissingFieldException gets 63 and the expected 127.
			if (127 != (readMask & 0x7f)) {
				PluginExceptionsKt.throwMissingFieldException(readMask, 127, INSTANCE.getDescriptor());
				// If throwMissingFieldException returns, throw null raises NullPointerException, so a
				// partial record is never built.
				throw null;
			}
			ForwardLog log = new ForwardLog();
			log.time = time;
			log.pkg = pkg;
			log.appLabel = appLabel;
			log.title = title;
			log.content = content;
			log.status = status;
			log.reason = reason;
			// The fence orders the seven field stores before any later store, such as one that
			// publishes the reference, so another thread that reads that reference does not see
			// the fields still at their defaults.
			VarHandle.storeStoreFence();
			return log;
		}

		@Override
		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		/**
		 * Writes all seven elements in index order; title goes through the nullable encoder, and
		 * the other strings go through encodeStringElement.
		 */
		public final void serialize(Encoder encoder, ForwardLog log) {
			SerialDescriptor descriptor = $serializer.descriptor;
			CompositeEncoder output = encoder.beginStructure(descriptor);
			output.encodeLongElement(descriptor, 0, log.time);
			output.encodeStringElement(descriptor, 1, log.pkg);
			output.encodeStringElement(descriptor, 2, log.appLabel);
			output.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, log.title);
			output.encodeStringElement(descriptor, 4, log.content);
			output.encodeStringElement(descriptor, 5, log.status);
			output.encodeStringElement(descriptor, 6, log.reason);
			output.endStructure(descriptor);
		}

		@Override
		public KSerializer[] typeParametersSerializers() {
			// Empty because ForwardLog has no type parameters.
			return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
		}

		@Override
		public void serialize(Encoder encoder, Object value) {
			// Bridge for the untyped interface; a value that is not a ForwardLog fails the cast
			// with ClassCastException.
			serialize(encoder, (ForwardLog) value);
		}
	}

	public static final class Companion {
		public static final KSerializer<ForwardLog> serializer() {
			return $serializer.INSTANCE;
		}
	}
}
