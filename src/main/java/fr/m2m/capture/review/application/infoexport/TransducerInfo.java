/*
 * Gathers emitter and receiver details for one salvo. The constructor finds the first transducer
 * whose probes contain the salvo's emitter, then the one holding its receiver. It reads element
 * counts and first channels from rectangular dicing. It then classifies the probe kind from those
 * counts and from whether emitter and receiver are the same probe. isAmplitudeBalancingEnabled
 * reads the receiver's balancing on each call.
 */
package fr.m2m.capture.review.application.infoexport;

import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.transducer.EDicingType;
import fr.m2m.capture.review.transducer.ETransducerReference;
import fr.m2m.capture.review.transducer.EWedgeType;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public class TransducerInfo {
	
	protected ITransducer emitterTransducer;
	protected ITransducer receiverTransducer;
	
	private ETransducerType transducerType;
	private EWedgeType wedgeType;
	private ETransducerReference emitterReference;
	private int probeEmitter_nbeltslongi;
	private int probeEmitter_nbeltstrans;
	private int probeEmitter_nbelts;
	/**
	 * One-based channel numbers: the channel mapped to the lowest-numbered element, plus one.
	 */
	private int probeEmitter_firstChannel;
	private int probeReceiver_firstChannel;
	private String emitterName;
	private String receiverName;
	private Double emitterFreq;
	private final IProbe probeEmitter;
	private final IProbe probeReceiver;
	
	public TransducerInfo(IAcquisition acquisition, ISalvo salvo) {
		

		probeEmitter = salvo.getEmitter();
		probeReceiver = salvo.getReceiver();
		List<ITransducer> transducer_list = acquisition.getTransducers();
		for (ITransducer trans : transducer_list) {
			// Only the first matching transducer is used; if none matches, the name, frequency,
			// wedge, reference and emitterTransducer stay null.
			if (trans.getProbes().contains(probeEmitter)) {
				this.emitterFreq = trans.getFrequency();
				this.emitterName = trans.getName();
				this.emitterTransducer = trans;
				if (!(trans.getWedge() == null)) {
					this.wedgeType = trans.getWedge().type();
				}else {
					this.wedgeType = null;
				}
				this.emitterReference = trans.getReference();

			break;
			}
		}
		for (ITransducer trans : transducer_list) {
			// The receiver is searched separately because it may belong to another transducer; it
			// stays null if no transducer holds it.
			if (trans.getProbes().contains(probeReceiver)) {
				this.receiverName = trans.getName();
				this.receiverTransducer = trans;
				break;
			}
		}
		
		if (probeEmitter.getElementDicing().type().equals(EDicingType.RECTANGULAR)) {
			this.probeEmitter_nbeltslongi = probeEmitter.getElementDicing().asRectangularDicing().getLongitudinalElementCount();
			this.probeEmitter_nbeltstrans = probeEmitter.getElementDicing().asRectangularDicing().getTransversalElementCount();
			this.probeEmitter_nbelts = probeEmitter.getElementDicing().asRectangularDicing().getElementCount();

			// Takes the smallest element index in each map; Optional.get throws
			// NoSuchElementException if a map is empty.
			Integer min_emitter_element = probeEmitter.getElementToChannelMap().keySet().stream().min(Integer::compare).get();
			Integer min_receiver_element = probeReceiver.getElementToChannelMap().keySet().stream().min(Integer::compare).get();
			
			// E.g. the lowest element mapped to channel 0 gives first channel 1.
			this.probeEmitter_firstChannel = probeEmitter.getElementToChannelMap().get(min_emitter_element) + 1 ;
			this.probeReceiver_firstChannel = probeReceiver.getElementToChannelMap().get(min_receiver_element) + 1;
		} else {
			// Non-rectangular dicing counts as one element on channel 1 for both probes.
			this.probeEmitter_nbeltslongi = 1;
			this.probeEmitter_nbeltstrans = 1;
			this.probeEmitter_nbelts = 1;
			this.probeEmitter_firstChannel = 1;
			this.probeReceiver_firstChannel = 1;
		}
		
		// When one probe both emits and receives, 1 by 1 elements gives CONV and one transverse
		// row of several gives LINEAR, e.g. 16 longitudinal by 1 transverse. More than one
		// transverse element gives MATRIX.
		if (probeEmitter.equals(probeReceiver)) {// pulse-écho
			if (probeEmitter.getElementDicing().type().equals(EDicingType.RECTANGULAR)) { // rect
				if (this.probeEmitter_nbeltstrans == 1) {
					if (this.probeEmitter_nbeltslongi == 1) {
						this.transducerType = ETransducerType.CONV;
					} else {
						this.transducerType = ETransducerType.LINEAR;
					}
				} else {
					this.transducerType = ETransducerType.MATRIX;
				}
			} else {// not rect
				this.transducerType = ETransducerType.CONV;

			}
			

		} else {// sep d'élément (donc rect ?)
			// Distinct probes map the same counts to CONV_SE, DLA and DMA; only the emitter's
			// dicing and counts are checked.
			if (probeEmitter.getElementDicing().type().equals(EDicingType.RECTANGULAR)) { // rect
				if (this.probeEmitter_nbeltstrans == 1) {
					if (this.probeEmitter_nbeltslongi == 1) {
						this.transducerType = ETransducerType.CONV_SE;
					} else {
						this.transducerType = ETransducerType.DLA;
					}
				} else {
					this.transducerType = ETransducerType.DMA;
				}
			} else {// not rect
				this.transducerType = ETransducerType.CONV_SE;
			}
		}
				
	}
	
	/**
	 * Returns true when the receiver has balancing data with any defective or disabled element, or
	 * any nonzero gain. For example, gains from 0 to 1.5 give true, while all zeros with no
	 * flagged elements give false. A non-empty gain map is required, since Optional.get throws
	 * otherwise.
	 */
	public boolean isAmplitudeBalancingEnabled() {
		if (probeReceiver.getElementBalacing() != null) {
			Double min = probeReceiver.getElementBalacing().getGainMap().values().stream().min(Double::compare).get();
			Double max = probeReceiver.getElementBalacing().getGainMap().values().stream().max(Double::compare).get();
			if (probeReceiver.getElementBalacing().getDefectiveElements().size() != 0 
					|| probeReceiver.getElementBalacing().getDisabledElements().size() != 0 
					|| min != 0 
					|| max != 0) {
				return true;
			}
		}
		return false;

	}
	public ETransducerType getType() {
		return transducerType;
	}
	/**
	 * Element counts, name and frequency below describe the emitter probe only.
	 */
	public int getNbEltsLongi() {
		return probeEmitter_nbeltslongi;
	}
	
	public int getNbEltsTrans() {
		return probeEmitter_nbeltstrans;
	}
	
	public String getName() {
		return emitterName;
	}
	
	public Double getFreq() {
		return emitterFreq;
	}

	public ITransducer getEmitterTransducer() {
		return emitterTransducer;
	}
	
	public ITransducer getReceiverTransducer() {
		return receiverTransducer;
	}
	
	public EWedgeType getWedgeType() {
		return wedgeType;
	}
	
	public ETransducerReference getEmitterReference() {
		return emitterReference;
	}
	
	public String getReceiverName() {
		return receiverName;
	}

	public int getProbeEmitter_nbelts() {
		return probeEmitter_nbelts;
	}
	
	public int getProbeEmitter_firstChannel() {
		return probeEmitter_firstChannel;
	}
	
	public int getProbeReceiver_firstChannel() {
		return probeReceiver_firstChannel;
	}
	
	 
}
