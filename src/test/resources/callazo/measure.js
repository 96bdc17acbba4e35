// Measurement script for the tests and the example: keeps what the session sends.
window.avidbridge = {
  log: [],
  setAvidAdSessionContext: function (c) { this.log.push(['start', c]); },
  setAppState: function (s) { this.log.push(['app', s]); },
  publishVideoEvent: function (n, d) { this.log.push([n, d]); },
  publishReadyEventForDeferredAdSession: function () { this.log.push(['ready']); },
  endSession: function (d) { this.log.push(['end', d]); }
};
